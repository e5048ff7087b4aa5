/*
 * Receives per-file results from a native junk scan and turns new ones into AppJunkInfo records
 * passed to the scanner's callback. A call with a null path is ignored. Otherwise fileSize goes
 * into the shared total first, and then the lower-cased path is checked against scanner.junkItems,
 * which serves as a seen-set.
 */
package nc.renaelcrepus.appmanager;

import android.text.format.Formatter;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

/**
 * Native scanner callback, called for each file found.
 * Adds the file size to the running total and creates an {@link AppJunkInfo} for each path
 * not seen before (paths are compared in lower case).
 */
public final class JunkProgressCallback2 implements INativeCallback {

    public final JunkScanner3 scanner;

    /**
     * One-element array passed in by the creator, so the total can be changed from inside the
     * callback and read after the scan.
     */
    public final long[] totalSizeAccumulated;

    public JunkProgressCallback2(JunkScanner3 junkScanner, long[] totalSize) {
        this.scanner = junkScanner;
        this.totalSizeAccumulated = totalSize;
    }

    @Override
    public void onProgress(String filePath, int junkType, long fileSize, long allocatedSize, long modifiedTime) {
        if (filePath == null) {
            return;
        }
        // Added before the duplicate check, so a path reported twice counts twice: 4096 then 4096
        // again gives 8192 but only one AppJunkInfo.
        this.totalSizeAccumulated[0] = this.totalSizeAccumulated[0] + fileSize;

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Formatter.formatFileSize(this.scanner.context, fileSize);

        // A fixed locale makes lower-casing the same on every device, so seen-set lookups match
        // regardless of the device locale.
        Locale locale = Locale.CHINA;
        Preconditions.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String normalizedPath = filePath.toLowerCase(locale);
        Preconditions.checkNotNull(normalizedPath, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (this.scanner.junkItems.contains(normalizedPath)) {
            return;
        }
        this.scanner.junkItems.add(normalizedPath);
        AppJunkInfo junkInfo = new AppJunkInfo();
        junkInfo.setAppName("");
        junkInfo.setPackageName("");
        junkInfo.setName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        junkInfo.size = fileSize;
        junkInfo.setPath(filePath);
        junkInfo.modifiedTime = modifiedTime;
        junkInfo.allocatedSize = allocatedSize;
        this.scanner.callback.onJunkFound(junkInfo);
    }
}
