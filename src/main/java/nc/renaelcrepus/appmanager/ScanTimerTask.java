package nc.renaelcrepus.appmanager;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.functions.Function0;

/** Polls for usage access; once it is granted, runs the action on the main thread and stops the timer. */
public final class ScanTimerTask extends TimerTask {
    public final RefreshTask task;
    public final Function0<?> action;

    public ScanTimerTask(RefreshTask task, Function0<?> action) {
        this.task = task;
        this.action = action;
    }

    @Override
    public void run() {
        if (!PermissionHelper.hasUsageAccessPermission()) {
            return;
        }
        task.handler.post(() -> {
            Timer timer = task.timer;
            if (timer != null) {
                timer.cancel();
                task.timer = null;
                action.invoke();
            }
        });
    }
}
