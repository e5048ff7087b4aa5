/*
 * Runs two scans for a StorageScanner in turn. First, a media store query reports each existing,
 * not-yet-seen file to the scanner's listener. Second, a native scan runs over external storage.
 * The scanner's foundFiles set is cleared at the start and holds lowercased paths for
 * de-duplication. lastScanTime holds the native scan handle: it is set before the scan and reset
 * to -1 afterwards under the StorageScanner.Companion lock. Throwables from the query and from
 * each native call are caught, so the task goes on to the final listener call.
 */
package nc.renaelcrepus.appmanager;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.Locale;

public final class MediaScanTask implements Runnable {
    public final StorageScanner scanner;

    @Override // java.lang.Runnable
    public final void run() {
        // Clearing first means each run de-duplicates only against files seen in that same run.
        this.scanner.foundFiles.clear();
        StorageScanner storageScanner = this.scanner;
        if (storageScanner == null) {
            throw null;
        }
        try {
            System.currentTimeMillis();
            // Query the media store, skipping missing files and paths already seen
            Cursor query = storageScanner.appContext.getContentResolver().query(MediaStore.Files.getContentUri(StorageScanner.FIRST_TEXT), StorageScanner.EMPTY_PATHS, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[0], StorageScanner.SECOND_TEXT);
            if (query != null) {
                int columnIndex = query.getColumnIndex(StorageScanner.SECOND_TEXT);
                int columnIndex2 = query.getColumnIndex(StorageScanner.THIRD_TEXT);
                while (query.moveToNext()) {
                    String string = query.getString(columnIndex);
                    // Rows whose file no longer exists on disk are skipped before de-duplication,
                    // so they never enter foundFiles.
                    if (!new File(string).exists()) {
                        continue;
                    }
                    Preconditions.checkValueNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Locale locale = Locale.CHINA;
                    Preconditions.checkValueNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Lowercasing makes paths that differ only in case count as one; for example,
                    // /a/B.jpg and /a/b.jpg give one report. The first one seen keeps its original
                    // case in the reported name.
                    String lowerCase = string.toLowerCase(locale);
                    Preconditions.checkValueNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (this.scanner.foundFiles.contains(lowerCase)) {
                        continue;
                    }
                    this.scanner.foundFiles.add(lowerCase);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    FileTypeInfo fileTypeInfo = new FileTypeInfo();
                    fileTypeInfo.setName(string);
                    fileTypeInfo.size = query.getLong(columnIndex2);
                    fileTypeInfo.type = 5;
                    fileTypeInfo.count = 0L;
                    fileTypeInfo.totalSize = new File(string).lastModified();
                    this.scanner.listener.onFileTypeFound(fileTypeInfo);
                }
                query.close();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                System.currentTimeMillis();
            }
        } catch (Throwable unused) {
        }
        StorageScanner storageScanner2 = this.scanner;
        if (storageScanner2 == null) {
            throw null;
        }
        System.currentTimeMillis();
        final CleanResult cleanResult = new CleanResult();
        cleanResult.count = 0L;
        // Native scan of external storage for APK files
        NativeUtils nativeUtils = NativeUtils.INSTANCE;
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        Preconditions.checkValueNotNull(externalStorageDirectory, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String path = externalStorageDirectory.getPath();
        Preconditions.checkValueNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParamNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long j;
        try {
            // A failed handle creation yields -1, the same value used below to mean there is no
            // active scan.
            j = nativeUtils.nativeCreateScanApk(path, 8);
        } catch (Throwable unused2) {
            j = -1L;
        }
        storageScanner2.lastScanTime = j;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        NativeUtils nativeUtils2 = NativeUtils.INSTANCE;
        // The callback receives the scanner and the CleanResult whose count was just set to 0.
        NativeProgressCallback nativeProgressCallback = new NativeProgressCallback(storageScanner2, cleanResult);
        Preconditions.checkParamNotNull(nativeProgressCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            nativeUtils2.nativeStartScanApk(j, nativeProgressCallback);
        } catch (Throwable unused3) {
        }
        // The handle is checked, cancelled and reset as one step under the companion lock. Another
        // holder of that lock sees either the live handle or -1, never a handle that is
        // mid-cancel.
        synchronized (StorageScanner.Companion) {
            if (storageScanner2.lastScanTime != -1L) {
                NativeUtils nativeUtils3 = NativeUtils.INSTANCE;
                long j2 = storageScanner2.lastScanTime;
                try {
                    nativeUtils3.nativeCancelScanApk(j2);
                } catch (Throwable unused4) {
                }
                storageScanner2.lastScanTime = -1L;
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        // Reached after the native scan even when its calls threw, because each of them is wrapped
        // in a catch.
        this.scanner.listener.onCleanError(null);
    }

    public MediaScanTask(StorageScanner storageScanner) {
        this.scanner = storageScanner;
    }
}
