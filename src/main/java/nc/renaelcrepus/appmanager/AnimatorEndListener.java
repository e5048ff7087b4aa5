/*
 * Adapts an Animator listener so that only the end of an animation does any work: each end event
 * runs the stored Action. The cancel, repeat and start callbacks do nothing beyond the same
 * argument check the end callback makes.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final Action callback;

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public AnimatorEndListener(Action action) {
        this.callback = action;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Android also calls onAnimationEnd after onAnimationCancel, so a cancelled animation
        // still runs the callback.
        this.callback.invoke();
    }
}
