/*
 * Registers a client's AppCleanCallback and starts a JunkScanner, filtered to skip system apps, on
 * a new thread through CacheScanRunnable. Each AppJunkInfo found is reposted to
 * CleanServiceImpl.handler and sent to the callback looked up there by binder. On an error the
 * client is notified once and its entries are removed from rootCallbacks and junkScanners.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class JunkScanTask implements Runnable {
    public final IBinder binder;

    public JunkScanTask(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        CleanServiceImpl service = CleanServiceImpl.INSTANCE;
        // rootCallbacks is shared with CacheScanTask and PathJunkScanTask; PathJunkScanTask
        // returns early when the binder is already present, so running this first for a binder
        // blocks a later PathJunkScanTask for it until an error clears the entry.
        CleanServiceImpl.rootCallbacks.put(binder, AppCleanCallback.CleanCallbackStub.asInterface(binder));

        AppFilter.FilterConfig filterConfig = new AppFilter.FilterConfig();
        // The only filter option set here; the other FilterConfig fields keep their defaults.
        filterConfig.skipSystemApps = true;
        AppFilter filter = new AppFilter(filterConfig);

        JunkScanner.CleanCallback callback = new JunkScanner.CleanCallback() {
            @Override
            public void onJunkFound(final AppJunkInfo appInfo) {
                Preconditions.checkNotNull(appInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                CleanServiceImpl.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Fetched on each delivery rather than captured, so after removal
                            // results are dropped instead of being sent.
                            AppCleanCallback remote = CleanServiceImpl.rootCallbacks.get(binder);
                            if (remote != null) {
                                remote.onAppJunk(appInfo);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(CleanError error) {
                CleanServiceImpl.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AppCleanCallback remote = CleanServiceImpl.rootCallbacks.get(binder);
                            if (remote != null) {
                                // the client is notified without the error object
                                remote.onError(null);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Because rootCallbacks is shared, this also clears the entry that any
                        // other scan registered for this binder.
                        CleanServiceImpl.rootCallbacks.remove(binder);
                        CleanServiceImpl.junkScanners.remove(binder);
                    }
                });
            }
        };

        JunkScanner scanner = new JunkScanner(filter, callback);
        // Registered before the thread starts, so the scanner is in the map for the whole scan.
        CleanServiceImpl.junkScanners.put(binder, scanner);

        CacheScanRunnable task = new CacheScanRunnable(scanner);
        new Thread(task).start();
    }
}
