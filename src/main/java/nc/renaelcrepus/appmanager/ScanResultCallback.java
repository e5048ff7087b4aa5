/*
 * Forwards per-app junk results from a clean callback to a JunkScanner4 listener. Results are
 * dropped once the scanner is stopped or the options flag is true, and a clean error runs the
 * completion Runnable.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class ScanResultCallback extends AppCleanCallback.CleanCallbackStub {
    public final Runnable onComplete;
    public final JunkScanner4.JunkScanListener listener;
    public final BooleanFlag options;
    public final JunkScanner4 scanner;

    public ScanResultCallback(JunkScanner4 scanner4, BooleanFlag booleanFlag, JunkScanner4.JunkScanListener junkScanListener, Runnable runnable) {
        this.scanner = scanner4;
        this.options = booleanFlag;
        this.listener = junkScanListener;
        this.onComplete = runnable;
    }

    @Override
    public void onAppJunkInfo(final AppJunkInfo info) {
        Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkScanner4 scanner = this.scanner;
        // These are checked when a result arrives, not when a posted Runnable runs, so a result
        // already posted is still delivered after a stop.
        if (scanner.stopped || this.options.value) {
            return;
        }
        // 有 Handler 时切到其线程回调
        Handler handler = scanner.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    ScanResultCallback.this.listener.onAppJunkInfo(info);
                }
            });
        } else {
            // Without a handler, the listener runs on whatever thread called this method.
            this.listener.onAppJunkInfo(info);
        }
    }

    @Override
    public void onCleanError(CleanError error) {
        this.onComplete.run();
    }
}
