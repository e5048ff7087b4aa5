package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.Arrays;

/** The kinds the one-tap screen (PermissionAcquireActivity) and the permission list ask for, in list order. */
public final class PermissionTypes {

    public static final ArrayList<StorageTypes.StorageType> ALL = new ArrayList<>(Arrays.asList(
            StorageTypes.StorageType.BACKGROUND_START_ACTIVITY, StorageTypes.StorageType.SYSTEM_ALERT_WINDOW,
            StorageTypes.StorageType.USAGE_ACCESS, StorageTypes.StorageType.NOTIFICATION_ACCESS,
            StorageTypes.StorageType.POST_NOTIFICATION));

    private PermissionTypes() {
    }
}
