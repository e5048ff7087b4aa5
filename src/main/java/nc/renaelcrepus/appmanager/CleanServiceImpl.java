/*
 * Single service stub that checks each remote request's argument and posts a matching task to one
 * background handler thread, so the tasks run one at a time in arrival order. Per-client state
 * lives in static maps keyed by the client's IBinder: callback maps for sending results and
 * scanner maps for the work in progress. HashMap is not synchronized; the task classes that post
 * back here put into, read and remove from these maps in code run on the handler thread. Each
 * public method returns at once without waiting for its task.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.HashMap;

public final class CleanServiceImpl extends CleanServiceApi.RemoteServiceStub {

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final CleanServiceImpl INSTANCE = new CleanServiceImpl();

    /**
     * Callback maps: rootCallbacks serves the app-junk scans through AppCleanCallback, and
     * fileTypeCallbacks serves the file-type scans through ICleanCallback; a binder has one entry
     * per map, so a new registration overwrites the old one.
     */
    public static final HashMap<IBinder, AppCleanCallback> rootCallbacks = new HashMap<>();
    public static final HashMap<IBinder, StorageCleanCallback> storageCallbacks = new HashMap<>();
    public static final HashMap<IBinder, ICleanCallback> fileTypeCallbacks = new HashMap<>();
    /**
     * Holds the JunkScanner2 that PathJunkScanTask starts for each binder; the entry is removed
     * when that scan reports an error.
     */
    public static final HashMap<IBinder, JunkScanner2> junkCallbacks = new HashMap<>();
    public static final HashMap<IBinder, StorageInfoLoader> storageScanners = new HashMap<>();
    /**
     * junkScanners is filled by JunkScanTask, cacheScanners by CacheScanTask, fileTypeScanners by
     * LargeFileScanTask and scanTasks by FileTypeScanTask; each entry is removed when its scan
     * reports an error.
     */
    public static final HashMap<IBinder, JunkScanner> junkScanners = new HashMap<>();
    public static final HashMap<IBinder, JunkScanner3> cacheScanners = new HashMap<>();
    public static final HashMap<IBinder, CleanRequest> fileTypeScanners = new HashMap<>();
    public static final HashMap<IBinder, StorageScanner> scanTasks = new HashMap<>();

    public static final StorageInfoProvider pathCleaner = new StorageInfoProvider();
    /**
     * Every task here is posted to this handler, and the result deliveries those tasks post back
     * run on the same looper thread, in order.
     */
    public static Handler handler;

    static {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The thread must be started before getLooper() is called, because on a thread that is not
        // alive it returns null and the Handler could not be built.
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        CleanServiceImpl.handler = handler;
    }

    @Override
    public void addCallback(IBinder binder) {
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each binder-taking method ignores a null binder; a non-null one is passed on unchecked,
        // and the work happens later on the handler thread.
        if (binder != null)
            handler.post(new ScanCacheTask(binder));
    }

    @Override
    public void removeCallback(IBinder binder) {
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Posts the task that starts the JunkScanner3 cache scan for this binder.
        if (binder != null)
            handler.post(new CacheScanTask(binder));
    }

    @Override
    public void registerObserver(IBinder binder) {
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null)
            handler.post(new StopScanTask(binder));
    }

    @Override
    public void unregisterObserver(IBinder binder) {
        if (binder != null)
            handler.post(new FileTypeScanTask(binder));
    }

    @Override
    public void setServiceTag(String str) {
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Null and empty strings are skipped; any other value goes to pathCleaner.supportsPackage,
        // which is called directly on the calling thread rather than posted.
        if (str != null && !(str.length() == 0)) {
            pathCleaner.supportsPackage(str);
        }
    }

    @Override
    public void bindClient(IBinder binder) {
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null)
            handler.post(new PauseScanTask(binder));
    }

    @Override
    public void unbindClient(IBinder binder) {
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Posts LargeFileScanTask, which starts the CleanRequest scan for this binder.
        if (binder != null)
            handler.post(new LargeFileScanTask(binder));
    }

    @Override
    public void attachListener(IBinder binder) {
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null)
            handler.post(new CancelTask(binder));
    }

    @Override
    public void detachListener(IBinder binder) {
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Posts JunkScanTask, which starts a JunkScanner run that skips system apps.
        if (binder != null)
            handler.post(new JunkScanTask(binder));
    }

    @Override
    public void addListener(IBinder binder) {
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null)
            handler.post(new ResetScannerTask(binder));
    }

    @Override
    public void onConnectionLost(IBinder binder) {
        if (binder != null)
            handler.post(new ReleaseCallbacksTask(binder));
    }

    @Override
    public void removeListener(IBinder binder) {
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null)
            handler.post(new AppStorageScanTask(binder));
    }

    @Override
    public void registerClient(String str, IBinder binder) {
        // str goes to Preconditions.checkNotNull before anything else; after that, a null binder
        // or an empty str makes the call return without posting.
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder != null) {
            if (TextUtils.isEmpty(str)) return;
            // PathJunkScanTask drops the request if this binder already has an entry in
            // rootCallbacks.
            handler.post(new PathJunkScanTask(binder, str));
        }
    }

    @Override
    public void disconnect() {
        String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The same shared PackageSizeQueryTask instance is posted on each call; it has no fields
        // of its own, so repeated posts simply run it again in turn.
        handler.post(PackageSizeQueryTask.INSTANCE);
    }
}
