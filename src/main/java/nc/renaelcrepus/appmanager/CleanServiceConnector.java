/*
 * Sends scan, clean, add-package and stop requests to the cleaning service. A request calls
 * CleanTaskHolder.service directly when it is set; otherwise it binds CleanService and the task
 * runs once the connection is made. startScan allows one scan at a time: it installs a
 * ScanCallback as currentCallback, shares a BooleanFlag with it and arms a 30-second timeout on
 * the main looper. The scan's finish task clears currentCallback and reports onFinished at most
 * once, on callbackHandler when one is given. onFinished() cancels the connector for good and
 * stops any running scan.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;

public final class CleanServiceConnector {
    /**
     * Results and the single completion call go through callbackHandler when it is non-null, else
     * they run on the thread that triggers them.
     */
    public interface ScanListener {
        void onResult(AppStorageInfo info);

        void onFinished();
    }

    /**
     * callbackHandler may be null (listener calls are then direct); mainHandler is tied to the
     * main looper and here carries only the scan timeout.
     */
    public CleanServiceConnector(Handler callbackHandler) {
        super();
        this.callbackHandler = callbackHandler;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final Handler mainHandler;
    public final Handler callbackHandler;
    /**
     * Non-null while a scan is running; startScan returns without doing anything until completion
     * or onFinished() clears it.
     */
    public StorageCleanCallback.Stub currentCallback;

    /**
     * Set only by onFinished() and never reset, so after that every startScan returns at once and
     * late results are dropped.
     */
    public boolean cancelled;

    public final void startScan(ScanListener listener) {
        if (this.cancelled) {
            return;
        }
        if (this.currentCallback != null) {
            return;
        }
        // Shared with ScanCallback: once the finish task sets it, further results are dropped and
        // a second run of the finish task, such as the timeout after a service error, does
        // nothing.
        BooleanFlag flag = new BooleanFlag();
        flag.value = false;
        final ScanListener scanListener = listener;
        final BooleanFlag booleanFlag = flag;
        Runnable scanFinishedTask = new Runnable() {
            @Override
            public final void run() {
                if (!cancelled && !booleanFlag.value) {
                    booleanFlag.value = true;
                    // Removes the pending 30-second timeout so it cannot start the finish path
                    // again.
                    mainHandler.removeCallbacksAndMessages(null);
                    currentCallback = null;
                    final ScanListener onFinished = scanListener;
                    if (callbackHandler != null) {
                        callbackHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                onFinished.onFinished();
                            }
                        });
                    } else {
                        onFinished.onFinished();
                    }
                }
            }
        };
        ScanCallback callback = new ScanCallback(this, flag, scanListener, scanFinishedTask);
        this.currentCallback = callback;

        ScanStartTask task = new ScanStartTask(scanFinishedTask, callback);
        NullChecks.checkNotNull(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Runs the task at once when the service is already connected; otherwise it binds with
        // flag 1 (BIND_AUTO_CREATE), and the wrapper runs the task when the connection is made.
        CleanServiceApi service = CleanTaskHolder.service;
        if (service != null) {
            task.invoke(service);
        } else {
            CleanCallbackWrapper wrapper = new CleanCallbackWrapper(task);
            Context context = CleanApplication.appContext;
            NullChecks.checkArgument(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context context2 = CleanApplication.appContext;
            NullChecks.checkArgument(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            context2.bindService(intent, new CleanerServiceConnection(wrapper), 1);
        }
        // Armed whether the service was ready or a bind is pending, so the scan still ends 30000
        // ms later if no other finish arrives.
        this.mainHandler.postDelayed(new ScanTimeoutRunnable(scanFinishedTask), 30000L);
    }


    /**
     * Sends the shared ScanAllTask.instance down the same connect-or-bind path; no listener is
     * involved and scan state is untouched.
     */
    public final void clean() {
        Callback task = ScanAllTask.instance;
        NullChecks.checkNotNull(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanServiceApi service = CleanTaskHolder.service;
        if (service != null) {
            task.invoke(service);
        } else {
            CleanCallbackWrapper wrapper = new CleanCallbackWrapper(task);
            Context context = CleanApplication.appContext;
            NullChecks.checkArgument(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context context2 = CleanApplication.appContext;
            NullChecks.checkArgument(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            context2.bindService(intent, new CleanerServiceConnection(wrapper), 1);
        }
    }


    /**
     * Sends a ScanPackageTask for pkgName down the same connect-or-bind path, independent of any
     * running scan.
     */
    public final void addPackage(String pkgName) {
        NullChecks.checkNotNull(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Callback task = new ScanPackageTask(pkgName);
        NullChecks.checkNotNull(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanServiceApi service = CleanTaskHolder.service;
        if (service != null) {
            task.invoke(service);
        } else {
            CleanCallbackWrapper wrapper = new CleanCallbackWrapper(task);
            Context context = CleanApplication.appContext;
            NullChecks.checkArgument(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context context2 = CleanApplication.appContext;
            NullChecks.checkArgument(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            context2.bindService(intent, new CleanerServiceConnection(wrapper), 1);
        }
    }


    /**
     * The listener's onFinished is not called here, because cancelled is set first and the finish
     * task checks it; a stop task is sent only if a scan was running.
     */
    public final void onFinished() {
        this.cancelled = true;
        this.mainHandler.removeCallbacksAndMessages((Object) null);
        StorageCleanCallback.Stub callback = this.currentCallback;
        this.currentCallback = (StorageCleanCallback.Stub) null;
        if (callback != null) {
            Callback task = new StorageScanStopTask(callback);
            NullChecks.checkNotNull(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
            CleanServiceApi service = CleanTaskHolder.service;
            if (service != null) {
                task.invoke(service);
            } else {
                CleanCallbackWrapper wrapper = new CleanCallbackWrapper(task);
                Context context = CleanApplication.appContext;
                NullChecks.checkArgument(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context context2 = CleanApplication.appContext;
                NullChecks.checkArgument(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                context2.bindService(intent, new CleanerServiceConnection(wrapper), 1);
            }
        }
    }
}
