/*
 * Holds the application context and reports the total size of the data partition. At construction
 * it also looks up, by reflection, a method on the package manager's runtime class that takes a
 * long and an IPackageDataObserver. The method is made accessible and kept in
 * packageManagerMethod.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Method;

public final class StorageInfo2 {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final Context context;
    public Method packageManagerMethod;

    public StorageInfo2() {
        Context appContext = CleanApplication.appContext;
        Preconditions.checkNotNullExpressionValue(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = appContext;
        try {
            // getMethod throws instead of returning null when no such public method exists. Lookup
            // failures land in the catch and leave packageManagerMethod null.
            Method method = this.context.getPackageManager().getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{Long.TYPE, IPackageDataObserver.class});
            this.packageManagerMethod = method;
            if (method != null) {
                method.setAccessible(true);
            }
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        }
    }

    public final long getTotalStorageBytes() {
        File dataDirectory = Environment.getDataDirectory();
        if (dataDirectory == null) {
            // With no data directory the size is reported as 0 rather than failing.
            return 0;
        }
        StatFs statFs = new StatFs(dataDirectory.getPath());
        // Total bytes are block size times block count, for example 4096 × 1,000,000 =
        // 4,096,000,000, computed in long so that large volumes do not overflow.
        return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
    }
}
