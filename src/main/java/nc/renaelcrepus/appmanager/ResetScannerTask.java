package nc.renaelcrepus.appmanager;

import android.os.IBinder;

/** Stops the client's rule-file junk scan (PathJunkScanTask) and drops its callback. */
public final class ResetScannerTask implements Runnable {
    public final IBinder binder;

    public ResetScannerTask(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        CleanServiceImpl.rootCallbacks.remove(binder);
        JunkScanner2 scanner = CleanServiceImpl.junkCallbacks.remove(binder);
        if (scanner != null) {
            scanner.cancelled = true;
        }
    }
}
