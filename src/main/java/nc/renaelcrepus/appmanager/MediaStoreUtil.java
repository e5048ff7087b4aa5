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

    public static final void moveFileToMediaStore(File file, String str) {
        Preconditions.checkNotNullParameter(file, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(str, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        try {
            File file2 = new File(str);
            File parentFile = file2.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!file2.exists()) {
                file2.createNewFile();
            }
            file.renameTo(file2);
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), "");
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), Preconditions.stringPlus(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), DimenUtils.getFileExtension(file)));
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            contentValues.put(StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), file2.getPath());
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            Preconditions.checkNotNullExpressionValue(contentResolver, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            StringDecoder.buildDecodedString(new byte[]{}, new byte[]{});
            e.getMessage();
            e.printStackTrace();
        }
    }

    // Moves the file into a folder under external storage, drops its media store entry
    // and returns the new location
    public static final String moveToHiddenDir(File file) {
        Preconditions.checkNotNullParameter(file, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        String buildString = HashUtils.buildString(new byte[]{}, new byte[]{}, new StringBuilder().append((Object) Environment.getExternalStorageDirectory()));
        String stringPlus = Preconditions.stringPlus(file.getName(), StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(file, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(buildString, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(stringPlus, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        try {
            File file2 = new File(buildString);
            if (!file2.exists()) {
                file2.mkdirs();
            }
            File file3 = new File(file2, stringPlus);
            if (!file3.exists()) {
                file3.createNewFile();
            }
            file.renameTo(file3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
        Preconditions.checkNotNullExpressionValue(contentResolver, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}), new String[]{file.getPath()});
        return HashUtils.buildString(new byte[]{}, new byte[]{}, new StringBuilder().append(buildString).append('/').append((Object) file.getName()));
    }
}
