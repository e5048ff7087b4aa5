/*
 * Both map entries are keyed by the client's binder. The native cancel is keyed by the request's
 * lastScanTime and runs only when a scanner was still registered.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

/** Stops the client's space scan (LargeFileScanTask) and drops its callback. */
public final class CancelTask implements Runnable {
    public final IBinder binder;

    public CancelTask(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        CleanServiceImpl.fileTypeCallbacks.remove(binder);
        CleanRequest request = CleanServiceImpl.fileTypeScanners.remove(binder);
        if (request != null) {
            NativeUtils.INSTANCE.nativeCancelScanSpace(request.lastScanTime);
        }
    }
}
