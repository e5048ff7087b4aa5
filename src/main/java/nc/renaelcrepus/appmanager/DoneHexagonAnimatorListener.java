/*
 * Animator listener for one DoneHexagonView: when the animation starts it sets the view's
 * pathVisible flag to true, and the repeat, end and cancel callbacks only check that the animator
 * argument is non-null.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.donepage.view.DoneHexagonView;

public final class DoneHexagonAnimatorListener implements Animator.AnimatorListener {

    public final DoneHexagonView doneView;

    public DoneHexagonAnimatorListener(DoneHexagonView doneHexagonView) {
        this.doneView = doneHexagonView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Set at start rather than end, so the flag is already true for the whole run; nothing
        // here sets it back to false.
        this.doneView.pathVisible = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
