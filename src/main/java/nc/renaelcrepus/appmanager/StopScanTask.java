/*
 * Runs with a client's binder and removes that binder from both CleanServiceImpl maps. Only if a
 * cache scanner was registered does it cancel the native junk scan with that scanner's
 * lastScanTime.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

/** Stops the client's junk file scan (CacheScanTask) and drops its callback. */
public final class StopScanTask implements Runnable {
    public final IBinder binder;

    public StopScanTask(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        // The callback is dropped even when no scanner is registered for the binder.
        CleanServiceImpl.rootCallbacks.remove(binder);
        JunkScanner3 scanner = CleanServiceImpl.cacheScanners.remove(binder);
        if (scanner != null) {
            NativeUtils.INSTANCE.nativeCancelScanJunkFile(scanner.lastScanTime);
        }
    }
}
