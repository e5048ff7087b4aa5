/*
 * Keeps a ripple animation looping. Each time the animator repeats, it starts the animator again
 * while the RippleView's rippleActive flag is set. Once the flag is cleared, it cancels the
 * animator and runs the view's onFinished callback. The start, end and cancel events only check
 * their argument.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.oh.app.main.home.bee.view.RippleView;
import kotlin.jvm.functions.Function0;

/**
 * 波纹
 */
public final class RippleAnimatorListener implements Animator.AnimatorListener {
    public final RippleView rippleView;
    public final ValueAnimator rippleAnimator;

    public RippleAnimatorListener(RippleView view, ValueAnimator animator) {
        this.rippleView = view;
        this.rippleAnimator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is checked only at repeat boundaries, so clearing it takes effect at the next
        // repeat, not at once.
        if (this.rippleView.rippleActive) {
            this.rippleAnimator.start();
            return;
        }
        this.rippleAnimator.cancel();
        // The callback is optional; it runs after cancel, once the animator has been stopped.
        Function0 callback = this.rippleView.onFinished;
        if (callback != null) {
            callback.invoke();
        }
    }
}
