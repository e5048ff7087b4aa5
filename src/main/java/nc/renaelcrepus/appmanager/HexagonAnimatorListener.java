/*
 * Animator listener that, when the watched animation ends, cancels the view's rotateAnimator and
 * then runs the supplied callback; the start, repeat and cancel hooks only null-check their
 * argument.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.main.home.view.HexagonOuterBackgroundView;

public final class HexagonAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationEnd(Animator animation) {
        NullChecks.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The rotation is cancelled before the callback runs, so the callback runs with the
        // rotation already stopped.
        view.rotateAnimator.cancel();
        callback.invoke();
    }

    public HexagonAnimatorListener(HexagonOuterBackgroundView view, Action callback) {
        this.view = view;
        this.callback = callback;
    }

    public final HexagonOuterBackgroundView view;
    public final Action callback;

    /**
     * Android animators follow a cancel with onAnimationEnd, so the callback still runs after a
     * cancel.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        NullChecks.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        NullChecks.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        NullChecks.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
