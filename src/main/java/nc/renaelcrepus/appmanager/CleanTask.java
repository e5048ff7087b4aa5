/*
 * Shares the cleaner's cancelled flag and the done flag with CleanListenerImpl, and delivers
 * onFinished on cleaner.handler when one is set.
 */
package nc.renaelcrepus.appmanager;

/** Ends a space scan once: the client hears onFinished, unless it was cancelled. */
public final class CleanTask implements Runnable {
    public final JunkCleaner cleaner;
    public final BooleanFlag done;
    public final JunkCleaner.CleanCallback callback;

    public CleanTask(JunkCleaner cleaner, BooleanFlag done, JunkCleaner.CleanCallback callback) {
        this.cleaner = cleaner;
        this.done = done;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (cleaner.cancelled || done.value) {
            return;
        }
        // This is set first, so a second run, such as one from onError after the scan ended, stops
        // at the guard.
        done.value = true;
        // Removes every pending callback on the main handler and detaches the listener, so nothing
        // queued there runs after the finish.
        cleaner.mainHandler.removeCallbacksAndMessages(null);
        cleaner.listener = null;
        if (cleaner.handler != null) {
            cleaner.handler.post(callback::onFinished);
        } else {
            callback.onFinished();
        }
    }
}
