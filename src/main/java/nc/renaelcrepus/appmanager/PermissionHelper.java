/*
 * Static shortcuts that check usage access and overlay state against the application context, read
 * a runtime permission's raw result, and build or open the app's own settings details page, alone
 * or under the permission guide.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Shortcuts over PermissionContract for the application context, plus the app's own settings page. */
public final class PermissionHelper extends PermissionCompat {

    private PermissionHelper() {
    }

    public static boolean hasUsageAccessPermission() {
        return PermissionContract.INSTANCE.checkPermission(CleanApplication.appContext,
                StorageTypes.StorageType.USAGE_ACCESS) != PermissionContract.JunkCategory.DENIED;
    }

    public static boolean isUsageAccessDenied() {
        return !hasUsageAccessPermission();
    }

    public static boolean hasOverlayPermission() {
        // Below API 23 checkPermission answers NOT_REQUIRED, which counts as held here.
        return PermissionContract.INSTANCE.checkPermission(CleanApplication.appContext,
                StorageTypes.StorageType.SYSTEM_ALERT_WINDOW) != PermissionContract.JunkCategory.DENIED;
    }

    public static boolean needsOverlayPermission() {
        return !hasOverlayPermission();
    }

    public static int getPermissionStatus(String permission) {
        // Returns the raw PackageManager result, PERMISSION_GRANTED or PERMISSION_DENIED, through
        // the inherited checkSelfPermission.
        return checkSelfPermission(CleanApplication.appContext, permission);
    }

    public static void openAppSettings(Activity activity) {
        activity.startActivity(appSettingsIntent(activity));
    }

    /** The app's settings page, where a launcher that asks for it lets the app add home screen shortcuts. */
    public static void showShortcutPermissionGuide(Activity activity) {
        PermissionContract.openWithGuide(activity, appSettingsIntent(activity), R.string.permission_guide_shortcut);
    }

    static Intent appSettingsIntent(Activity activity) {
        // The package: URI selects this app's details page; PermissionContract opens the same
        // intent for background starts.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
    }
}
