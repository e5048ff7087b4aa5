/*
 * Holds what a clean request needs: the caller's callback for found files and errors, the
 * application context, and the time of the last scan.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class CleanRequest {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final CleanCallback callback;
    public final Context context;
    public long lastScanTime;

    public interface CleanCallback {
        void onError(CleanError cleanError);

        void onFileFound(FileTypeInfo fileTypeInfo);
    }

    public CleanRequest(CleanCallback callback) {
        Preconditions.checkParameterIsNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callback = callback;
        // The context comes from the application-wide static rather than from the caller, so that
        // static must be set before any request is built.
        Context context = CleanApplication.appContext;
        Preconditions.checkExpressionValueIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        // -1 is the starting value, before any scan time has been recorded.
        this.lastScanTime = -1;
    }
}
