/*
 * Moves files on external storage and keeps the MediaStore images collection in step.
 * moveFileToMediaStore renames a file to a given path and inserts an entry for it. moveToHiddenDir
 * renames it into a fixed folder under the external storage directory and deletes the entry tied
 * to its old path. Both create a missing parent folder and an empty target file before renaming.
 * Exceptions from the file steps are printed and not rethrown.
 */
package nc.renaelcrepus.appmanager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public final class MediaStoreUtil {
    static {
        StringDecoder.buildDecodedString(new byte[]{}, new byte[]{});
    }

    public static final void moveFileToMediaStore(File file, String targetPath) {
        Preconditions.checkNotNullParameter(file, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(targetPath, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        try {
            // targetPath needs a directory part; otherwise getParentFile gives null, and the
            // resulting exception is caught and printed below.
            File target = new File(targetPath);
            File parentFile = target.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!target.exists()) {
                target.createNewFile();
            }
            file.renameTo(target);
            // Two values take the current time in milliseconds and the last one takes
            // target.getPath(), so the new row names the destination, not the source.
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), "");
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), Preconditions.stringPlus(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), DimenUtils.getFileExtension(file)));
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), target.getPath());
            // The insert is inside the try, so a failed insert is printed like a failed move.
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            Preconditions.checkNotNullExpressionValue(contentResolver, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            // The row always goes into the external images collection, whatever the file's
            // extension.
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            StringDecoder.buildDecodedString(new byte[]{}, new byte[]{});
            e.getMessage();
            e.printStackTrace();
        }
    }

    // Moves the file into a folder under external storage, drops its media store entry
    // and returns the new location, or the old one when the move fails
    public static final String moveToHiddenDir(File file) {
        Preconditions.checkNotNullParameter(file, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        // buildString joins the external storage directory with a fixed piece to give the folder
        // path; stringPlus is the file's name with a fixed suffix.
        String buildString = HashUtils.buildString(new byte[]{}, new byte[]{}, new StringBuilder().append((Object) Environment.getExternalStorageDirectory()));
        String stringPlus = Preconditions.stringPlus(file.getName(), StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(file, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(buildString, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(stringPlus, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        // Stays false when renameTo fails or any step throws, so the early return below covers
        // both cases.
        boolean moved = false;
        try {
            File hiddenDir = new File(buildString);
            if (!hiddenDir.exists()) {
                hiddenDir.mkdirs();
            }
            File hiddenFile = new File(hiddenDir, stringPlus);
            if (!hiddenFile.exists()) {
                hiddenFile.createNewFile();
            }
            moved = file.renameTo(hiddenFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure MediaStore is left untouched and the caller gets the original path back.
        if (!moved) {
            return file.getPath();
        }
        ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
        Preconditions.checkNotNullExpressionValue(contentResolver, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        // Runs outside the try, so an exception here reaches the caller; its only selection
        // argument is the old path.
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), new String[]{file.getPath()});
        // The result is built again from the folder path and the original name rather than read
        // from hiddenFile.
        return HashUtils.buildString(new byte[]{}, new byte[]{}, new StringBuilder().append(buildString).append('/').append((Object) file.getName()));
    }
}
