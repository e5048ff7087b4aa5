package nc.renaelcrepus.appmanager;

/** Ends a client's scan when the service has not finished it in time. */
public final class ScanTimeoutRunnable implements Runnable {
    public final Runnable finisher;

    public ScanTimeoutRunnable(Runnable finisher) {
        this.finisher = finisher;
    }

    @Override
    public final void run() {
        finisher.run();
    }
}
