/*
 * Returns the byte size of a path through native helpers, using a directory query for directories
 * and a single-file query for everything else.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.NativeUtils;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public final class FileSizeUtils {

    /**
     * Returns 0 whenever the native call throws, so a 0 result means either an empty file or
     * directory or a failed lookup, and callers cannot tell them apart. Catching Throwable also
     * covers Errors such as a failed native link.
     */
    public static final long getSize(@NotNull File file) {
        Throwable throwable;
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A path that does not exist is not a directory, so it goes to the file branch.
        if (file.isDirectory()) {
            NativeUtils nativeUtils = NativeUtils.INSTANCE;
            String str = file.getPath();
            Preconditions.checkNotNullExpressionValue(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                return nativeUtils.nativeGetDirSize(str);
            } catch (Throwable th) {
                throwable = th;
                return 0L;
            }
        } else {
            NativeUtils nativeUtils2 = NativeUtils.INSTANCE;
            String str2 = file.getPath();
            Preconditions.checkNotNullExpressionValue(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));

            Preconditions.checkNotNullParameter(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                return nativeUtils2.nativeGetFileSize(str2);
            } catch (Throwable th2) {
                Throwable it = th2;
                return 0L;
            }
        }
    }
}
