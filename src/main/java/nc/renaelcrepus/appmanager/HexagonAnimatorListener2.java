/*
 * Animator listener that turns on the mask of a DoneHexagonView as soon as its animation starts.
 * The other three callbacks only check their argument and leave the view as it is, so the mask
 * stays on after the animation ends or is cancelled.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.donepage.view.DoneHexagonView;

public final class HexagonAnimatorListener2 implements Animator.AnimatorListener {

    public final DoneHexagonView hexagonView;

    public HexagonAnimatorListener2(final DoneHexagonView hexagonView) {
        this.hexagonView = hexagonView;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Set at start rather than at end, so the mask is on for the whole run; nothing here
        // redraws the view.
        hexagonView.maskVisible = true;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
