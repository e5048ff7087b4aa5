/*
 * Registers a client's ICleanCallback and runs a CleanRequest on a new thread through
 * StorageScanTask, forwarding each FileTypeInfo it reports. Deliveries and cleanup are reposted to
 * CleanServiceImpl.handler, where the callback is looked up by binder at send time. An error
 * notifies the client once and drops its entries from fileTypeCallbacks and fileTypeScanners.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class LargeFileScanTask implements Runnable {

    public final IBinder binder;

    public LargeFileScanTask(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        CleanServiceImpl service = CleanServiceImpl.INSTANCE;
        // fileTypeCallbacks is shared with FileTypeScanTask; a second put for the same binder
        // replaces the first, and an error here removes the entry for both scans.
        CleanServiceImpl.fileTypeCallbacks.put(binder, ICleanCallback.Stub.asInterface(binder));

        CleanRequest request = new CleanRequest(new CleanRequest.CleanCallback() {
            @Override
            public void onFileFound(final FileTypeInfo fileInfo) {
                Preconditions.checkNotNull(fileInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                CleanServiceImpl.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Re-read on each delivery, so nothing is sent once the entry has been
                            // removed.
                            ICleanCallback callback = CleanServiceImpl.fileTypeCallbacks.get(binder);
                            if (callback != null) {
                                callback.onFileTypeInfo(fileInfo);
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
                            ICleanCallback callback = CleanServiceImpl.fileTypeCallbacks.get(binder);
                            if (callback != null) {
                                // the client is notified without the error object
                                callback.onError(null);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // The lookup above runs before these removals, so the client is notified
                        // before its entry disappears.
                        CleanServiceImpl.fileTypeCallbacks.remove(binder);
                        CleanServiceImpl.fileTypeScanners.remove(binder);
                    }
                });
            }
        });

        // Stored before the thread starts, so the request can be found by binder while it runs.
        CleanServiceImpl.fileTypeScanners.put(binder, request);
        new Thread(new StorageScanTask(request)).start();
    }

}
