/*
 * TimerTask that, when the Timer fires on its own thread, posts work to owner.handler. That work
 * invokes onReady, cancels the owner's timer and clears the field, which makes the task one-shot.
 */
package nc.renaelcrepus.appmanager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器任务：在主线程中执行回调，然后取消并清除计时器
 */
public final class TimerCancelTask extends TimerTask {
    public final NoArgFunction<NoResult> onReady;
    public final ActivityTimer owner;

    public TimerCancelTask(ActivityTimer owner, NoArgFunction<NoResult> onReady) {
        super();
        this.owner = owner;
        this.onReady = onReady;
    }

    @Override
    public final void run() {
        owner.handler.post(() -> {
            NoArgFunction<NoResult> onReady = this.onReady;
            ActivityTimer owner = this.owner;
            // If the handler's looper is not the main one, the callback and the cancel are both
            // skipped and the timer keeps running.
            if (CommonUtils.isMainThread()) {
                onReady.invoke();
                Timer timer = owner.timer;
                if (timer != null) timer.cancel();
                // Nulling the field after cancel leaves later code with no running timer to see.
                owner.timer = null;
            }
        });
    }
}
