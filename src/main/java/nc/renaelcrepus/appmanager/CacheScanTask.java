/*
 * Registers a remote client's callback and starts a JunkScanner3 scan on its own thread, sending
 * each AppJunkInfo found back to that client. Scanner events arrive on the scanning thread and are
 * reposted to the shared CleanServiceImpl.handler, so this task reads and removes map entries on
 * that handler's thread. On a scan error the client is told once, and its entries in both maps,
 * keyed by the same binder, are removed.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

/**
 * Posted to CleanServiceImpl.handler by removeCallback; the binder is both where the remote
 * callback comes from and the key of this client's entries in the shared maps.
 */
public final class CacheScanTask implements Runnable {
    public final IBinder binder;

    public CacheScanTask(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        // Registering before the scan starts means any result posted later finds the callback; a
        // second run for the same binder replaces the earlier entry.
        CleanServiceImpl.rootCallbacks.put(this.binder, AppCleanCallback.CleanCallbackStub.asInterface(this.binder));
        final JunkScanner3 scanner = new JunkScanner3(new JunkScanner3.JunkScanCallback() {
            @Override
            public void onJunkFound(final AppJunkInfo appInfo) {
                Preconditions.checkNotNull(appInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                CleanServiceImpl.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // The callback is looked up on each delivery rather than captured, so
                            // once the entry has been removed, later results for this binder are
                            // dropped without a call.
                            AppCleanCallback callback = CleanServiceImpl.rootCallbacks.get(binder);
                            if (callback != null) {
                                callback.onAppJunk(appInfo);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onScanError(CleanError cleanError) {
                CleanServiceImpl.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AppCleanCallback callback = CleanServiceImpl.rootCallbacks.get(binder);
                            if (callback != null) {
                                // the client is notified without the error object
                                callback.onError(null);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Both entries are removed after the client is notified, so the callback
                        // is still found for the error call and the binder can later start a fresh
                        // scan.
                        CleanServiceImpl.rootCallbacks.remove(binder);
                        CleanServiceImpl.cacheScanners.remove(binder);
                    }
                });
            }
        });
        // Stored before the thread starts, so the scanner can be found by binder for the whole
        // scan.
        CleanServiceImpl.cacheScanners.put(binder, scanner);
        new Thread(new JunkScanner3Task(scanner)).start();
    }
}
