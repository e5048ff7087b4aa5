/*
 * Native file-scan callback: for each progress report that has a directory path, it adds the
 * reported size to a running total shared through a one-element array. It then forwards the path,
 * type, size, count and total size to request.callback.onFileFound as a new FileTypeInfo.
 */
package nc.renaelcrepus.appmanager;

import android.text.format.Formatter;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

public final class FileScanProgressCallback implements INativeCallback {
    public final CleanRequest request;
    public final long[] totalSizeHolder;

    @Override
    public void onProgress(String curDirPath, int type, long size, long totalCount, long totalSize) {
        // Reports without a path are dropped entirely: they neither count toward the total nor
        // reach the callback.
        if (curDirPath != null) {
            totalSizeHolder[0] += size;
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Formatter.formatFileSize(request.context, size);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            FileTypeInfo fileTypeInfo = new FileTypeInfo();
            fileTypeInfo.setName(curDirPath);
            fileTypeInfo.size = size;
            fileTypeInfo.type = type;
            fileTypeInfo.count = totalCount;
            fileTypeInfo.totalSize = totalSize;
            request.callback.onFileFound(fileTypeInfo);
        }
    }

    public FileScanProgressCallback(CleanRequest request, long[] totalSizeHolder) {
        this.request = request;
        this.totalSizeHolder = totalSizeHolder;
    }
}
