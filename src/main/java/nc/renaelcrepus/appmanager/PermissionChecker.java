package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether a runtime permission is granted to this app.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean isGranted(Context context, String permission) {
        return PermissionCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
