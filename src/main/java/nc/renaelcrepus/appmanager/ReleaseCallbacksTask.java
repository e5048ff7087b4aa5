/*
 * Ends one client's APK scan, keyed by its binder. It drops the client's file-type callback and
 * its scanner from the service's maps, then cancels the native scan if one is recorded.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

/** Releases the client's callback of the APK scan (FileTypeScanTask) and stops that scan. */
public final class ReleaseCallbacksTask implements Runnable {
    public final IBinder binder;

    public ReleaseCallbacksTask(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        CleanServiceImpl.fileTypeCallbacks.remove(binder);
        StorageScanner scanner = CleanServiceImpl.scanTasks.remove(binder);
        if (scanner != null) {
            // The test, native cancel and reset of lastScanTime run under one lock on
            // StorageScanner.Companion; -1 means no native scan is recorded, so an already-reset
            // scanner is never cancelled again.
            synchronized (StorageScanner.Companion) {
                if (scanner.lastScanTime != -1L) {
                    NativeUtils.INSTANCE.nativeCancelScanApk(scanner.lastScanTime);
                    scanner.lastScanTime = -1L;
                }
            }
        }
    }
}
