/*
 * Animator listener that chains the next animations of a HexagonBorderView: when the watched
 * animation ends it starts the view's midScaleAnimator and cropScaleAnimator together. The start,
 * repeat and cancel callbacks only check that the animator argument is non-null.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.batterysaver.view.HexagonBorderView;

public final class HexagonBorderAnimatorListener implements Animator.AnimatorListener {
    public final HexagonBorderView hexagonView;

    public HexagonBorderAnimatorListener(HexagonBorderView hexagonBorderView) {
        this.hexagonView = hexagonBorderView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{},new byte[]{}));
        // Android calls onAnimationEnd after onAnimationCancel too, so a cancelled border
        // animation also starts both scale animators.
        this.hexagonView.midScaleAnimator.start();
        this.hexagonView.cropScaleAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{},new byte[]{}));
    }
}
