/*
 * Registers a client's ICleanCallback and starts a StorageScanner on a new thread through
 * MediaScanTask, forwarding each FileTypeInfo it finds to that client. Scanner events come in on
 * the worker thread and are reposted to CleanServiceImpl.handler before the shared maps are read.
 * An error tells the client once and removes the binder from fileTypeCallbacks and scanTasks.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class FileTypeScanTask implements Runnable {

    public final IBinder binder;

    public FileTypeScanTask(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        CleanServiceImpl service = CleanServiceImpl.INSTANCE;
        // Shares fileTypeCallbacks with LargeFileScanTask, so an error from either scan removes
        // this binder's callback and stops deliveries from both.
        CleanServiceImpl.fileTypeCallbacks.put(binder, ICleanCallback.Stub.asInterface(binder));

        StorageScanner controller = new StorageScanner(new StorageScanner.ScanListener() {
            @Override
            public void onFileTypeFound(final FileTypeInfo fileInfo) {
                Preconditions.checkNotNull(fileInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                CleanServiceImpl.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Looked up at delivery time, so results that arrive after an error
                            // has removed the entry are dropped.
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
            public void onCleanError(CleanError cleanError) {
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
                        // Runs after the onError call, so the client hears of the failure before
                        // its entries are gone and can start a new scan.
                        CleanServiceImpl.fileTypeCallbacks.remove(binder);
                        CleanServiceImpl.scanTasks.remove(binder);
                    }
                });
            }
        });

        // Put in before the thread starts, so the controller can be found by binder for the whole
        // scan.
        CleanServiceImpl.scanTasks.put(binder, controller);
        new Thread(new MediaScanTask(controller)).start();
    }

}
