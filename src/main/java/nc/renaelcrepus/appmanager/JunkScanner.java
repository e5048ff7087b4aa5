/*
 * Holds what a junk scan works with: the package filter, the callback that receives each
 * AppJunkInfo found or a CleanError, the application context, a compiled pattern and a storage
 * path built from the external storage directory. The constructor only gathers these values and
 * sets lastScanTime to -1.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.File;
import java.util.regex.Pattern;

public final class JunkScanner {
    public final CleanCallback callback;
    public final Context context;
    /**
     * Set to -1 by the constructor; nothing else in this class changes it.
     */
    public long lastScanTime;
    public final Pattern pattern;
    public final PackageFilter scanConfig;
    public final String storagePath;

    public interface CleanCallback {
        void onJunkFound(AppJunkInfo appJunkInfo);

        void onError(CleanError cleanError);
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public JunkScanner(PackageFilter packageFilter, CleanCallback cleanCallback) {
        Preconditions.checkNotNull(packageFilter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(cleanCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanConfig = packageFilter;
        this.callback = cleanCallback;
        // The context is read from the static CleanApplication.appContext rather than passed in,
        // so that field must already hold a context when a scanner is built; the next line checks
        // it.
        Context context2 = CleanApplication.appContext;
        Preconditions.checkExpressionNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context2;
        // The pattern is compiled once in the constructor, so later matching can reuse it without
        // compiling again.
        this.pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder sb = new StringBuilder();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        Preconditions.checkExpressionNotNull(externalStorageDirectory, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The external storage path, appended to an empty builder, is passed with two byte arrays
        // to HashUtils.hash, and its return value becomes storagePath.
        this.storagePath = HashUtils.hash(new byte[]{-104}, new byte[]{-73, 45}, sb.append(externalStorageDirectory.getPath()));
        this.lastScanTime = -1;
    }
}
