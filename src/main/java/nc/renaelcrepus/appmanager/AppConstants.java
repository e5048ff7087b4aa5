/*
 * Holds app-wide constants: strings produced by StringDecoder, the preference store and key names
 * taken from AppConstants2, the permission kinds from PermissionTypes, and a default list of five
 * storage types. Static fields and the static block run in textual order when the class is first
 * used.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

public final class AppConstants {

    public static final String PREFIX = StringDecoder.decode(new byte[]{},
    new byte[]{});

    static {
        // Runs during class initialization after PREFIX and before SUFFIX; both results are
        // discarded.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String SUFFIX = StringDecoder.decode(new byte[]{},
    new byte[]{});

    /**
     * Created after the string fields above, so they are already set when this instance exists.
     */
    public static final AppConstants INSTANCE = new AppConstants();

    // The store and key that record that the first-run permission screen was offered.
    public static final String PREFS_FILE = AppConstants2.firstKey;

    public static final String KEY_PERMISSIONS_GUIDED = AppConstants2.secondKey;

    // The kinds of permission checked on first run.
    public static final ArrayList<StorageTypes.StorageType> permissionItems = PermissionTypes.ALL;

    /**
     * Built once at class load from the five listed types, in this order, and shared by every
     * caller through the static reference.
     */
    public static final ArrayList<StorageTypes.StorageType> DEFAULT_TYPES = DimenUtils.toArrayList(new StorageTypes.StorageType[]{
            StorageTypes.StorageType.PHOTO, StorageTypes.StorageType.VIDEO, StorageTypes.StorageType.AUDIO,
            StorageTypes.StorageType.DOCUMENT, StorageTypes.StorageType.OTHER
    });
}
