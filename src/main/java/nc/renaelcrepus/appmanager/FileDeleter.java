/*
 * Deletes a file or a whole directory tree depth-first through one shared instance. Regular files
 * are removed directly. For a directory, each child is deleted recursively before the directory
 * itself, because a directory must be empty to be removed. Delete failures are caught rather than
 * thrown to the caller.
 */
package nc.renaelcrepus.appmanager;

import android.os.Build;

import java.io.File;
import java.nio.file.Files;

public final class FileDeleter {
   public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final FileDeleter INSTANCE = new FileDeleter();

   public final void deleteRecursively(File file) {
      boolean exists = file.exists();
      if (!exists) {
         String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + file.getPath();
      } else if (file.isFile()) {
         try {
            // Below API 26 File.delete is used and its boolean result is ignored; from 26 on
            // Files.delete throws on failure, and the catch below absorbs that.
            if (Build.VERSION.SDK_INT < 26) {
               file.delete();
               StringDecoder.decode(new byte[]{}, new byte[]{});
               StringDecoder.decode(new byte[]{}, new byte[]{});
               file.getPath();
            } else {
               Files.delete(file.toPath());
            }
         } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e
                  + StringDecoder.decode(new byte[]{}, new byte[]{})
                  + file.getPath();
         }
      } else {
         File[] children = file.listFiles();
         // listFiles returns null when the path cannot be listed, and then the directory itself is
         // left in place.
         if (children != null) {
            int count = children.length;

            for (int index = 0; index < count; ++index) {
               File child = children[index];
               deleteRecursively(child);
            }

            try {
               file.delete();
            } catch (Exception e) {
               String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }
         }

      }
   }
}
