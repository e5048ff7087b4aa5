/*
 * Animator listener that, when the animation it is attached to ends, cancels the rotationAnimator
 * of the HexagonInnerBorderView it was built with; the cancel, repeat and start callbacks only
 * check their argument.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.main.home.view.HexagonInnerBorderView;

public final class BorderAnimListener implements Animator.AnimatorListener {
    public final HexagonInnerBorderView borderView;

    public BorderAnimListener(HexagonInnerBorderView hexagonInnerBorderView) {
        this.borderView = hexagonInnerBorderView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The border view's separate rotation animator is stopped here, so it stops when this
        // animation ends.
        this.borderView.rotationAnimator.cancel();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
