package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's file provider base: androidx FileProvider, with its Uri making bound to one authority.
 */
public class BaseFileProvider extends FileProvider {

    public static Authority forAuthority(Context context, String authority) {
        return new Authority(context, authority);
    }

    public static final class Authority {
        public final Context context;
        public final String authority;

        public Authority(Context context, String authority) {
            this.context = context;
            this.authority = authority;
        }

        /** Returns the content Uri of a file under one of the provider's paths. */
        public Uri getUriForFile(File file) {
            return FileProvider.getUriForFile(context, authority, file);
        }
    }
}
