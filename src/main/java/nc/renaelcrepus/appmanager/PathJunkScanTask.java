/*
 * Starts a per-package junk scan for one client: it registers the client's AppCleanCallback,
 * builds a JunkScanner2 for the given package and, if its JunkScanState is idle, starts a walker
 * thread, a set of worker threads and a finisher thread that share that state. Found items with a
 * positive size are reposted to CleanServiceImpl.handler and sent to the callback looked up by
 * binder. An error, including a failure to build the scanner, notifies the client once and removes
 * its rootCallbacks and junkCallbacks entries.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.util.concurrent.atomic.AtomicInteger;

public final class PathJunkScanTask implements Runnable {

    public final IBinder binder;
    public final String packageName;

    public PathJunkScanTask(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.packageName = str;
    }

    @Override
    public final void run() {
        CleanServiceImpl service = CleanServiceImpl.INSTANCE;
        // If any scan that uses rootCallbacks (this one, CacheScanTask or JunkScanTask) has
        // already registered this binder, the request is dropped without telling the client.
        if (CleanServiceImpl.rootCallbacks.containsKey(binder)) {
            return;
        }

        CleanServiceImpl.rootCallbacks.put(binder, AppCleanCallback.CleanCallbackStub.asInterface(binder));

        JunkScanner2.ScanListener listener = new JunkScanner2.ScanListener() {
            @Override
            public void onJunkFound(final AppJunkInfo appInfo) {
                Preconditions.checkNotNull(appInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Items of zero or negative size are filtered out on the scanner thread before any
                // post; for example, an AppJunkInfo with size 0 never reaches the client.
                if (appInfo.size <= 0) return;

                CleanServiceImpl.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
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
            public void onError(CleanError error) {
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
                        CleanServiceImpl.rootCallbacks.remove(binder);
                        CleanServiceImpl.junkCallbacks.remove(binder);
                    }
                });
            }
        };
        JunkScanner2 scanner;
        try {
            // Catching Throwable means any failure here, exception or error, ends the scan through
            // the listener's normal error path.
            scanner = new JunkScanner2(packageName, listener);
        } catch (Throwable e) {
            // the rule file cannot be read: the scan ends at once
            e.printStackTrace();
            // Reuses the listener's error path, so the client gets onError and the posted runnable
            // clears rootCallbacks for this binder.
            listener.onError(null);
            return;
        }

        // Stored before any thread starts, so the scanner can be found by binder during the scan.
        CleanServiceImpl.junkCallbacks.put(binder, scanner);

        // cancelled is read once here; a scanner already marked cancelled gets no threads.
        if (!scanner.cancelled) {
            JunkScanState state = scanner.lineLoader;
            // compareAndSet(0, 1) lets only one caller start threads on this state; if running is
            // not 0, nothing is launched.
            if (state.running.compareAndSet(0, 1)) {
                state.paths.clear();
                state.results.clear();
                // running is raised once per thread started: with threadCount 4 it goes to 1 on
                // the claim, 2 for the walker, 3 to 6 for the workers and 7 for the finisher, then
                // back to 6 at the final decrement, if no thread has ended by then.
                state.running.incrementAndGet();
                new Thread(new JunkWalker(state)).start();

                // All workers share this one counter, set to threadCount and created before any of
                // them starts.
                AtomicInteger counter = new AtomicInteger(state.threadCount);
                for (int i = 0; i < state.threadCount; i++) {
                    state.running.incrementAndGet();
                    new Thread(new JunkWorker(state, counter)).start();
                }

                state.running.incrementAndGet();
                new Thread(new JunkFinisher(state)).start();
                // Releases the unit taken by compareAndSet, leaving one unit for each thread
                // started.
                state.running.decrementAndGet();
            }
        }
    }
}
