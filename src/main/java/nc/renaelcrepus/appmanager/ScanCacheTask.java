package nc.renaelcrepus.appmanager;

import android.os.IBinder;

/** Stops the client's installed-app storage scan (AppStorageScanTask) and drops its callback. */
public final class ScanCacheTask implements Runnable {
    public final IBinder binder;

    public ScanCacheTask(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        CleanServiceImpl.storageCallbacks.remove(binder);
        StorageInfoLoader loader = CleanServiceImpl.storageScanners.remove(binder);
        if (loader != null) {
            loader.loading = true;
        }
    }
}
