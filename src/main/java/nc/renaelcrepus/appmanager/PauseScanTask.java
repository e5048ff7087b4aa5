/*
 * Removes the client's callback and scanner, both keyed by its binder, and cancels the native app
 * cache scan identified by that scanner's lastScanTime.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

/** Stops the client's app cache scan (JunkScanTask) and drops its callback. */
public final class PauseScanTask implements Runnable {
    public final IBinder binder;

    public PauseScanTask(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        CleanServiceImpl.rootCallbacks.remove(binder);
        JunkScanner scanner = CleanServiceImpl.junkScanners.remove(binder);
        // With no scanner registered for this binder there is no scan to cancel.
        if (scanner != null) {
            NativeUtils.INSTANCE.nativeCancelScanAppCache(scanner.lastScanTime);
        }
    }
}
