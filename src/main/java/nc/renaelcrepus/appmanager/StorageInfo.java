/*
 * Reports storage sizes in bytes. The internal figures come from StatFs on the path that
 * getVolumePath returns for flag true. The external figures add the external storage directory's
 * space to the internal ones, but only when the external state matches the expected value. Each
 * size getter returns 0 on failure.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads total and available storage sizes.
 */
public final class StorageInfo {

    public static final long getInternalTotalBytes() {
        try {
            Context context = CleanApplication.appContext;
            // An exception returns 0, which callers cannot tell apart from a volume of size zero.
            StatFs statFs = new StatFs(getVolumePath(context, true));
            return statFs.getTotalBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static final long getInternalAvailableBytes() {
        try {
            Context context = CleanApplication.appContext;
            StatFs statFs = new StatFs(getVolumePath(context, true));
            return statFs.getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static final long getExternalTotalBytes() {
        File file = null;
        try {
            // External space counts only when the state string matches; otherwise file stays null
            // and 0 is returned.
            if (Preconditions.isEqual(Environment.getExternalStorageState(),
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                file = Environment.getExternalStorageDirectory();
            }
            if (file != null) {
                // Returns external plus internal total, so 64 GB external and 32 GB internal give
                // 96 GB.
                return file.getTotalSpace() + getInternalTotalBytes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static final long getExternalAvailableBytes() {
        File file = null;
        try {
            if (Preconditions.isEqual(Environment.getExternalStorageState(),
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                file = Environment.getExternalStorageDirectory();
            }
            if (file != null) {
                // The external part uses getUsableSpace, the space this app can write, while the
                // internal part uses StatFs available bytes.
                return file.getUsableSpace() + getInternalAvailableBytes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the path of the first storage volume whose flag equals {@code flag}, or null.
     */
    public static final String getVolumePath(Context context, boolean flag) {
        // The volume-list method and the per-volume path and flag getters are found by reflection,
        // and the returned array is then scanned in order.
        Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StorageManager storageManager = (StorageManager) systemService;
        try {
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method listMethod = storageManager.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method pathMethod = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method flagMethod = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object volumes = listMethod.invoke(storageManager);
            int length = Array.getLength(volumes);
            int i = 0;
            while (i < length) {
                Object volume = Array.get(volumes, i);
                i++;
                String path = (String) pathMethod.invoke(volume);
                boolean booleanValue = ((Boolean) flagMethod.invoke(volume)).booleanValue();
                // The first volume whose flag equals the argument wins, and any later matches are
                // ignored.
                if (flag == booleanValue) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached when no volume matches or when a reflective lookup or call fails.
        return null;
    }
}
