package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

/** The kinds PermissionRequestActivity counts; its own copy, since that screen drops one on some ROMs. */
public final class PermissionTypeList {

    public static final ArrayList<StorageTypes.StorageType> permissionDangerousTypes = new ArrayList<>(PermissionTypes.ALL);

    private PermissionTypeList() {
    }

    public static ArrayList<StorageTypes.StorageType> getPermissionDangerousTypes() {
        return permissionDangerousTypes;
    }
}
