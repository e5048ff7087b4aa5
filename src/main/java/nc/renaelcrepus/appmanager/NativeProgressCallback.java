/*
 * Turns native scan progress reports into file-type results for a StorageScanner. Every report
 * with a name adds its size to the shared CleanResult, and each new name is passed to the
 * scanner's listener once.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

public final class NativeProgressCallback implements INativeCallback {
    public final CleanResult progress;
    public final StorageScanner session;

    public NativeProgressCallback(StorageScanner scanner, CleanResult result) {
        this.session = scanner;
        this.progress = result;
    }

    @Override
    public void onProgress(String name, int tag, long size, long count, long total) {
        if (name != null) {
            // The size is counted before the duplicate check, so repeated names still add to the
            // byte total; reports with a null name add nothing.
            progress.bytes += size;
            Locale cn = Locale.CHINA;
            Preconditions.checkNotNullValue(cn, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A fixed locale keeps the lowercase key the same whatever the device locale is.
            String lowerName = name.toLowerCase(cn);
            Preconditions.checkNotNullValue(lowerName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 同名（忽略大小写）只上报一次
            if (this.session.foundFiles.contains(lowerName)) {
                return;
            }
            this.session.foundFiles.add(lowerName);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            FileTypeInfo info = new FileTypeInfo();
            info.setName(name);
            info.size = size;
            info.type = 5;
            info.count = count;
            info.totalSize = total;
            this.session.listener.onFileTypeFound(info);
        }
    }
}
