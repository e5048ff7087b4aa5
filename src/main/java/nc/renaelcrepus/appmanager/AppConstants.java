package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

public final class AppConstants {

    public static final String PREFIX = StringDecoder.decode(new byte[]{},
    new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String SUFFIX = StringDecoder.decode(new byte[]{},
    new byte[]{});

    public static final AppConstants INSTANCE = new AppConstants();

    public static final ArrayList<StorageTypes.StorageType> DEFAULT_TYPES = DimenUtils.toArrayList(new StorageTypes.StorageType[]{
            StorageTypes.StorageType.PHOTO, StorageTypes.StorageType.VIDEO, StorageTypes.StorageType.AUDIO,
            StorageTypes.StorageType.DOCUMENT, StorageTypes.StorageType.OTHER
    });
}
