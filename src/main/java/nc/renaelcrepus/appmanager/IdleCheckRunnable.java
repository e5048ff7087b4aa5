package nc.renaelcrepus.appmanager;

/** Posted when the last tracked activity stops: sends the background broadcast if none has started since. */
public final class IdleCheckRunnable implements Runnable {

    public final AppForegroundTracker tracker;

    public IdleCheckRunnable(AppForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        AppForegroundTracker.sendBackgroundBroadcast(tracker);
    }
}
