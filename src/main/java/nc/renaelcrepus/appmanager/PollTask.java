package nc.renaelcrepus.appmanager;

import java.util.TimerTask;

/** Polls a TimerHelper's condition once a tick on its handler; stops its timer once the condition holds or after a minute of ticks. */
public final class PollTask extends TimerTask {
    public final TimerHelper helper;

    public PollTask(TimerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.handler.post(() -> {
            if (helper.timer == null) {
                return;
            }
            helper.counter++;
            if (helper.condition.invoke() || helper.counter >= 60) {
                helper.timer.cancel();
                helper.timer = null;
            }
        });
    }
}
