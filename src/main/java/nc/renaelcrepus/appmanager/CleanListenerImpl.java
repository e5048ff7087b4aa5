/*
 * Receives the binder calls of the service's space scan. Each file info goes to the client
 * callback, posted to cleaner.handler when one is set and otherwise on the binder thread that
 * delivered it. An error runs the shared CleanTask, which ends the scan once.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

/** The space scan's callback binder: hands each file found to the client, and ends the scan on the service's end. */
public final class CleanListenerImpl extends ICleanCallback.Stub {
    public final JunkCleaner cleaner;
    public final BooleanFlag done;
    public final JunkCleaner.CleanCallback callback;
    public final CleanTask finisher;

    public CleanListenerImpl(JunkCleaner cleaner, BooleanFlag done, JunkCleaner.CleanCallback callback, CleanTask finisher) {
        this.cleaner = cleaner;
        this.done = done;
        this.callback = callback;
        this.finisher = finisher;
    }

    @Override
    public void onFileInfo(FileTypeInfo info) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Files are dropped after a cancel, or once the finisher has set done, so late results are
        // not passed on.
        if (cleaner.cancelled || done.value) {
            return;
        }
        if (cleaner.handler != null) {
            cleaner.handler.post(() -> callback.onFileInfo(info));
        } else {
            callback.onFileInfo(info);
        }
    }

    @Override
    public void onError(CleanError error) {
        // The error itself is not passed on; the client only sees the usual onFinished, unless it
        // cancelled.
        finisher.run();
    }
}
