package nc.renaelcrepus.appmanager;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class AppStorageScanTask implements Runnable {
    public final IBinder binder;

    public AppStorageScanTask(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        CleanServiceImpl service = CleanServiceImpl.INSTANCE;
        CleanServiceImpl.storageCallbacks.put(binder, StorageCleanCallback.Stub.asInterface(binder));

        AppFilter.FilterConfig filterConfig = new AppFilter.FilterConfig();
        filterConfig.skipSystemApps = true;
        AppFilter filter = new AppFilter(filterConfig);

        StorageInfoLoader loader = new StorageInfoLoader(filter, new StorageInfoLoader.StorageListener() {
            @Override
            public void onStorageInfo(final AppStorageInfo storageInfo) {
                Preconditions.checkNotNull(storageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                CleanServiceImpl.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            StorageCleanCallback callback = CleanServiceImpl.storageCallbacks.get(binder);
                            if (callback != null) {
                                callback.onAppStorage(storageInfo);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(CleanError cleanError) {
                CleanServiceImpl.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            StorageCleanCallback callback = CleanServiceImpl.storageCallbacks.get(binder);
                            if (callback != null) {
                                // the client is notified without the error object
                                callback.onError(null);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        CleanServiceImpl.storageCallbacks.remove(binder);
                        CleanServiceImpl.storageScanners.remove(binder);
                    }
                });
            }
        });

        CleanServiceImpl.storageScanners.put(binder, loader);
        if (!loader.loading && loader.storageCache.state.compareAndSet(0, 1)) {
            LruStorageCache cache = loader.storageCache;
            cache.entries.clear();
            cache.state.incrementAndGet();
            InstalledAppScanTask installTask = new InstalledAppScanTask(cache);
            new Thread(installTask).start();
            cache.state.incrementAndGet();
            StorageSizeWorker workerTask = new StorageSizeWorker(cache);
            new Thread(workerTask).start();
            cache.state.decrementAndGet();
        }
    }
}
