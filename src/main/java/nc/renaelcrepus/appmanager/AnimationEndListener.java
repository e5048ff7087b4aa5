/*
 * Wraps a single Action as an Animator.AnimatorListener: only the end event runs the stored
 * callback, while the start, repeat and cancel events just null-check their animator argument.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

/**
 * 动画结束监听器。
 *
 * 说明：
 *   - 仅在 onAnimationEnd 时执行回调，其余 3 个方法只做参数检查以满足 AnimatorListener 契约
 */
public final class AnimationEndListener implements Animator.AnimatorListener {

    /**
     * Run once per onAnimationEnd call, after the animator argument has passed its null check; the
     * cancel handler itself never runs it.
     */
    public final Action callback;

    public AnimationEndListener(Action callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        RuntimeChecks.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RuntimeChecks.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The check above comes first, so a null animator throws before the callback can run.
        callback.invoke();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        RuntimeChecks.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        RuntimeChecks.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
