/*
 * Holds the setup for a storage scan. This includes a root path under external storage, a list of
 * found file paths, a last-scan time and a listener for file-type results and clean errors. The
 * constructor must run after CleanApplication.appContext is set, and it starts with an empty list
 * and a time of -1.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StorageScanner {

    public static final String FIRST_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECOND_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String THIRD_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FOURTH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final Companion Companion = new Companion(null);
    /**
     * A shared zero-length array of paths.
     */
    public static final String[] EMPTY_PATHS = {};

    public final String rootPath;
    public final List<String> foundFiles;
    /**
     * Set to -1 by the constructor and not final, so it can be updated after a scan.
     */
    public long lastScanTime;
    public final ScanListener listener;
    public final Context appContext;

    /**
     * Receives results as the scan reports them: file type data through onFileTypeFound and
     * failures through onCleanError.
     */
    public interface ScanListener {
        void onFileTypeFound(FileTypeInfo data);

        void onCleanError(CleanError msg);
    }

    public StorageScanner(ScanListener callback) {
        NullChecks.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = callback;
        // Reads the application context from a static field, so a scanner built before that field
        // is set fails this NullChecks test.
        Context appContext = CleanApplication.appContext;
        NullChecks.checkNotNullValue(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appContext = appContext;
        File sdcard = Environment.getExternalStorageDirectory();
        NullChecks.checkNotNullValue(sdcard, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // rootPath is the external storage path followed by text that HashUtils appends from the
        // given byte arrays.
        this.rootPath = HashUtils.decodeWithBuilder(new byte[]{-55}, new byte[]{-26, 17}, new StringBuilder().append(sdcard.getPath()));
        this.foundFiles = new ArrayList();
        this.lastScanTime = -1;
    }

    public static final class Companion {
        /**
         * Constructed once for the static Companion field, with null passed as the marker.
         */
        public Companion(ConstructorMarker marker) {
        }
    }

}
