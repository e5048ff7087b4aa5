/*
 * Turns on circular clipping for a TwoHexagonBorderView when the animation it listens to starts.
 * The cancel, end and repeat callbacks only null-check the animator and leave the view alone.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;

public final class HexagonAnimatorListener3 implements Animator.AnimatorListener {
    public final TwoHexagonBorderView hexagonView;
    
    public HexagonAnimatorListener3(TwoHexagonBorderView hexagonView) {
        this.hexagonView = hexagonView;
    }
    
    @Override
    public void onAnimationStart(
            Animator animator) {
        Preconditions.checkNotNull(animator,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        // The flag is set on each start and is never reset in this listener, so ending or
        // cancelling the animation leaves the view clipped; other code must clear clipToCircle to
        // undo it.
        this.hexagonView.clipToCircle = true;
    }
    
    @Override
    public void onAnimationCancel(
            Animator animator) {
        Preconditions.checkNotNull(animator,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    
    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    
    @Override
    public void onAnimationRepeat(
            Animator animator) {
        Preconditions.checkNotNull(animator,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
}
