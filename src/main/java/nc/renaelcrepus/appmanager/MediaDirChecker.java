/*
 * Decides whether a file path lies under the shared DCIM or Pictures directory. The file path and
 * each directory path are lowercased, and the method checks whether the file path contains the
 * directory path, trying DCIM first and then Pictures. Any exception raised during the test makes
 * the result false.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

public final class MediaDirChecker {

    public static final MediaDirChecker INSTANCE = new MediaDirChecker();
    public static final String dcimPathSuffixed = RuntimeChecks.concat(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .getPath(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * These paths are resolved once, when the class loads, so a later change of storage location
     * is not picked up.
     */
    public static final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    public static final String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getPath();

    public static final String[] dcimExcludes = {};
    public static final String[] picturesExcludes = {};

    @SuppressLint("DefaultLocale")
    public final boolean isInMediaDirectory(File file) {
        // A null file throws inside this try block and is caught, so the method returns false
        // instead of throwing.
        try {
            String path = file.getPath();
            RuntimeChecks.checkExpressionNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Both sides are lowercased, which makes the match ignore case: a path containing
            // /dcim/camera matches a DCIM path spelled /DCIM.
            String lowerFilePath = path.toLowerCase();
            RuntimeChecks.checkExpressionNotNull(lowerFilePath, StringDecoder.decode(new byte[]{}, new byte[]{}));

            String dcim = dcimPath;
            RuntimeChecks.checkExpressionNotNull(dcim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerDcimPath = dcim.toLowerCase();
            RuntimeChecks.checkExpressionNotNull(lowerDcimPath, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The directory is tested with contains, not as a prefix, so a match anywhere inside
            // the file path counts.
            if (StringExt.contains(lowerFilePath, lowerDcimPath, false, 2)) {
                // 文件命中媒体目录
                return true;
            }
            String path2 = file.getPath();
            RuntimeChecks.checkExpressionNotNull(path2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerFilePath2 = path2.toLowerCase();
            RuntimeChecks.checkExpressionNotNull(lowerFilePath2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String pictures = picturesPath;
            RuntimeChecks.checkExpressionNotNull(pictures, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String lowerPicturesPath = pictures.toLowerCase();
            RuntimeChecks.checkExpressionNotNull(lowerPicturesPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Reached only when DCIM did not match, so the Pictures result is the final answer.
            return StringExt.contains(lowerFilePath2, lowerPicturesPath, false, 2);
        } catch (Exception e) {
            // 路径解析异常时视为无法判定，按未命中处理
            return false;
        }
    }
}
