/*
 * Chains a second animation after the one it listens to. When that animation ends, it starts a 250
 * ms integer animation from 0 up to the current used-memory percentage. Each frame goes to
 * AnimatedValueListener.INSTANCE, and a new OptimizerAnimatorListener handles the end of the new
 * animation. The cancel, repeat and start callbacks only check that the animator is not null.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.ValueAnimator;

public final class ShrinkAnimationListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The target is read when the first animation ends, so it reflects memory use at that
        // moment. For example, a reading of 62 counts from 0 to 62 over 250 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{0, MemoryUtils.getUsedMemoryPercent()});
        valueAnimator.setDuration(250L);
        valueAnimator.addUpdateListener(AnimatedValueListener.INSTANCE);
        Preconditions.checkFound(valueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        valueAnimator.addListener(new OptimizerAnimatorListener());
        valueAnimator.start();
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
