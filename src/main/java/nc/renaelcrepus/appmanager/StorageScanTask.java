/*
 * Runs one storage scan over the external storage directory through native code in three steps:
 * create a scan space, scan it while a progress callback adds to a shared total, then cancel the
 * space. The handle from the create step is stored in request.lastScanTime and read back for the
 * cancel step. Each native call catches every Throwable, so a failing step does not stop the later
 * ones, and the run ends by calling the request's onError callback with null.
 */
package nc.renaelcrepus.appmanager;

import android.os.Environment;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;

import java.io.File;

public final class StorageScanTask implements Runnable {

    public final CleanRequest request;

    public StorageScanTask(final CleanRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        final CleanRequest request = this.request;
        System.currentTimeMillis();
        // One-element array so the progress callback can add to a total that this method reads
        // after the scan.
        final long[] totalSize = new long[] { 0 };
        long ptr;

        {
            NativeUtils nativeUtils = NativeUtils.INSTANCE;
            File file = Environment.getExternalStorageDirectory();
            Preconditions.checkValueNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String absolutePath = file.getPath();
            Preconditions.checkValueNotNull(absolutePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(absolutePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                ptr = nativeUtils.nativeCreateScanSpace(absolutePath, 8);
            } catch (Throwable t) {
                // A failed create leaves -1 as the handle, which is still passed to the scan and
                // cancel calls.
                ptr = -1L;
            }
            request.lastScanTime = ptr;
        }
        {
            NativeUtils nativeUtils = NativeUtils.INSTANCE;
            FileScanProgressCallback fileScanProgressCallback
                    = new FileScanProgressCallback(request, totalSize);
            Preconditions.checkNotNull(fileScanProgressCallback,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                nativeUtils.nativeStartScanSpace(ptr, fileScanProgressCallback);
            } catch (Throwable t) {
            }
        }
        {
            // Release the native scan space once scanning has returned
            NativeUtils nativeUtils = NativeUtils.INSTANCE;
            long lastScanTime = request.lastScanTime;
            try {
                nativeUtils.nativeCancelScanSpace(lastScanTime);
            } catch (Throwable t) {
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Formatter.formatFileSize(request.context, totalSize[0]);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        // Reached whether or not any native step failed.
        this.request.callback.onError(null);
    }
}
