/*
 * Runs one file-type scan at a time through the clean service, using the service held by
 * CleanTaskHolder or binding to CleanService when none is held yet. A shared run-once finisher is
 * handed to the scan callbacks and to a 60-second timeout. It stops the timeout, clears the active
 * callback so another scan may start, and delivers onFinished on callbackHandler when one is
 * given, or directly otherwise.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;

public final class CleanScanController {
    public final Handler callbackHandler;
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public boolean cancelled;
    public ICleanCallback.Stub callback;

    public CleanScanController(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public final void startScan(Callback listener) {
        // A set callback means a scan is still in flight, and only the finisher clears it, so a
        // second call before then is ignored.
        if (cancelled || callback != null) return;

        // Per-scan flag that lets the finisher do its work at most once, whichever of the timeout
        // or the callbacks reaches it first.
        BooleanFlag token = new BooleanFlag();
        token.value = false;

        Runnable finisher = new Runnable() {
            @Override
            public void run() {
                // Once cancelled, the finisher returns without marking the flag, so the listener
                // gets no onFinished.
                if (cancelled) return;
                BooleanFlag flag = token;
                if (flag.value) return;
                flag.value = true;
                timeoutHandler.removeCallbacksAndMessages(null);
                callback = null;
                if (callbackHandler != null) {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinished();
                        }
                    });
                } else {
                    listener.onFinished();
                }
            }
        };

        FileTypeScanCallback scanCb = new FileTypeScanCallback(this, token, listener, finisher);
        callback = scanCb;
        CallbackWrapper wrapperCb = new CallbackWrapper(finisher, scanCb);
        Preconditions.checkNotNullParameter(wrapperCb,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));

        CleanServiceApi srv = CleanTaskHolder.service;
        if (srv != null) {
            wrapperCb.invoke(srv);
        } else {
            CleanCallbackWrapper clWrap = new CleanCallbackWrapper(wrapperCb);
            Context ctx = CleanApplication.appContext;
            Preconditions.checkNotNullExpressionValue(ctx,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            Intent intent = new Intent(ctx, CleanService.class);
            Context ctx2 = CleanApplication.appContext;
            Preconditions.checkNotNullExpressionValue(ctx2,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            ctx2.bindService(intent, new CleanerServiceConnection(clWrap), Context.BIND_AUTO_CREATE);
        }

        // Armed after the scan starts or binding is requested; the finisher removes all pending
        // messages on timeoutHandler, this one included.
        timeoutHandler.postDelayed(new ScanTimeoutRunnable(finisher), 60000L);
    }

    public interface Callback {
        void onFileFound(FileTypeInfo info);
        void onFinished();
    }
}
