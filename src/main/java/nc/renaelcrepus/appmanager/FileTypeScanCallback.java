/*
 * Receives file-type results of a clean scan through the ICleanCallback stub and passes each to
 * the listener, dropping it once the controller is cancelled or the token flag is set. A result
 * goes through the controller's callbackHandler when there is one, otherwise on the calling
 * thread.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class FileTypeScanCallback extends ICleanCallback.Stub {
    public final CleanScanController outer;
    public final BooleanFlag token;
    public final CleanScanController.Callback listener;
    public final Runnable finisher;

    public FileTypeScanCallback(CleanScanController outer, BooleanFlag token, CleanScanController.Callback listener, Runnable finisher) {
        this.outer = outer;
        this.token = token;
        this.listener = listener;
        this.finisher = finisher;
    }

    @Override
    public void onFileInfo(FileTypeInfo info) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (outer.cancelled) return;

        if (token.value) return;

        if (outer.callbackHandler != null) {
            outer.callbackHandler.post(new ScanDispatchTask(this, info));
        } else {
            listener.onFileFound(info);
        }
    }

    @Override
    public void onError(CleanError error) {
        // Any error just runs the finisher; the error is not passed on.
        finisher.run();
    }
}
