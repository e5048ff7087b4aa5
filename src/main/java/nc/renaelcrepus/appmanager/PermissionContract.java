/*
 * Reads each permission kind's state from the platform as GRANTED, DENIED or NOT_REQUIRED, and
 * asks for a denied kind either by a runtime request or by opening its settings screen under the
 * guide overlay. requestPermission keeps one pending kind and listener in static fields; refresh()
 * must run when the asking screen resumes to hand that listener its result. Only one request is
 * pending at a time, and a newer one replaces the older. The static bridge methods at the end each
 * end in a checkPermission call.
 */
package nc.renaelcrepus.appmanager;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.oh.app.permission.PermissionGuideActivity;

import java.lang.reflect.InvocationTargetException;

/**
 * The app's permission model: the state of each kind in StorageTypes.StorageType, read from the platform,
 * and its request through the settings screen (with PermissionGuideActivity on top) or a runtime request.
 * StorageTypes extends this class, so both names share the nested types below.
 */
public class PermissionContract {

    public static final PermissionContract INSTANCE = new PermissionContract();
    /**
     * Second name for the same singleton object.
     */
    public static final PermissionContract contract = INSTANCE;

    /** The Lottie asset that PermissionGuideActivity plays. */
    private static final String GUIDE_ANIMATION = "permission_guide.json";

    /** MIUI's app op for starting activities from the background; other systems reject the code. */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    /** The request waiting for the user to come back; refresh() hands it its result. */
    private static StorageTypes.StorageType pendingType;
    /**
     * Cleared by refresh() after one delivery, so a second refresh() with no new request tells
     * nobody.
     */
    private static Listener pendingListener;

    protected PermissionContract() {
    }

    public enum JunkCategory {
        GRANTED, DENIED, NOT_REQUIRED;

        /**
         * An alias, not a fourth constant: MISSING == DENIED, so values() still has three entries.
         */
        public static final JunkCategory MISSING = DENIED;
    }

    public interface State {
        JunkCategory DENIED = JunkCategory.DENIED;
    }

    /** Other names of the kinds in StorageTypes.StorageType, the only implementation. */
    public interface PermissionType {
        StorageTypes.StorageType TYPE_ONE = StorageTypes.StorageType.BACKGROUND_START_ACTIVITY;
        StorageTypes.StorageType TYPE_TWO = StorageTypes.StorageType.SYSTEM_ALERT_WINDOW;
        StorageTypes.StorageType TYPE_THREE = StorageTypes.StorageType.USAGE_ACCESS;
        StorageTypes.StorageType TYPE_FOUR = StorageTypes.StorageType.NOTIFICATION_ACCESS;
        StorageTypes.StorageType TYPE_FIVE = StorageTypes.StorageType.POST_NOTIFICATION;
        StorageTypes.StorageType STORAGE = StorageTypes.StorageType.STORAGE;
        StorageTypes.StorageType NOTIFICATION = StorageTypes.StorageType.NOTIFICATION_ACCESS;
        StorageTypes.StorageType TYPE_FIRST = STORAGE;
        StorageTypes.StorageType TYPE_SECOND = NOTIFICATION;
        StorageTypes.StorageType OVERLAY = StorageTypes.StorageType.SYSTEM_ALERT_WINDOW;
        StorageTypes.StorageType LISTENER = StorageTypes.StorageType.NOTIFICATION_ACCESS;
        StorageTypes.StorageType ACCESS = StorageTypes.StorageType.POST_NOTIFICATION;
        StorageTypes.StorageType ENABLED_SERVICE = StorageTypes.StorageType.ACCESSIBILITY;

        /**
         * Declared so the StorageType enum constants satisfy this interface; the enum supplies
         * both methods.
         */
        String name();

        int ordinal();
    }

    public interface Permission extends PermissionType {
    }

    public interface Item extends PermissionType {
    }

    /** Told once the user is back from a request; implementations override one of the three. */
    public interface Listener {
        /**
         * The defaults chain onResult to onPermissionResult to onItemProcessed, so overriding any
         * one of them still receives every result; overriding none does nothing.
         */
        default void onResult(StorageTypes.StorageType type) {
            onPermissionResult(type);
        }

        default void onPermissionResult(PermissionType type) {
            onItemProcessed(type);
        }

        default void onItemProcessed(PermissionType type) {
        }
    }

    public JunkCategory checkPermission(Context context, PermissionType type) {
        String packageName = context.getPackageName();
        // An implementation other than StorageType fails this cast with ClassCastException.
        switch ((StorageTypes.StorageType) type) {
            case USAGE_ACCESS: {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName);
                // MODE_DEFAULT means the op defers to the ordinary permission, so the
                // PACKAGE_USAGE_STATS grant decides; otherwise only MODE_ALLOWED counts as
                // granted, e.g. MODE_IGNORED gives DENIED.
                if (mode == AppOpsManager.MODE_DEFAULT) {
                    return stateOf(context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS));
                }
                return mode == AppOpsManager.MODE_ALLOWED ? JunkCategory.GRANTED : JunkCategory.DENIED;
            }
            case SYSTEM_ALERT_WINDOW:
                // Below API 23 overlays need no runtime grant, so the kind is reported as not
                // required.
                if (Build.VERSION.SDK_INT < 23) {
                    return JunkCategory.NOT_REQUIRED;
                }
                return Settings.canDrawOverlays(context) ? JunkCategory.GRANTED : JunkCategory.DENIED;
            case NOTIFICATION_ACCESS:
                // Granted when this package appears among the enabled notification listener
                // packages.
                return NotificationManagerCompat.getEnabledListenerPackages(context).contains(packageName)
                        ? JunkCategory.GRANTED : JunkCategory.DENIED;
            case POST_NOTIFICATION:
                // POST_NOTIFICATIONS exists from API 33; earlier versions post without asking.
                if (Build.VERSION.SDK_INT < 33) {
                    return JunkCategory.NOT_REQUIRED;
                }
                return stateOf(ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS));
            case BACKGROUND_START_ACTIVITY:
                try {
                    AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    // The int-op overload of checkOpNoThrow is reached by reflection since it is
                    // not public API; the call returns a boxed Integer, compared to MODE_ALLOWED
                    // by value.
                    Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                            .invoke(appOps, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), packageName);
                    return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode) ? JunkCategory.GRANTED : JunkCategory.DENIED;
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    // When the overload is missing or the call throws, the kind is treated as not
                    // applying to this system.
                    return JunkCategory.NOT_REQUIRED;
                }
            case ACCESSIBILITY: {
                String services = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (services != null) {
                    // The setting is a colon-separated list of flattened component names; any
                    // enabled service of this package grants the kind, while a null or unmatched
                    // setting leaves it DENIED.
                    for (String service : services.split(":")) {
                        ComponentName name = ComponentName.unflattenFromString(service);
                        if (name != null && packageName.equals(name.getPackageName())) {
                            return JunkCategory.GRANTED;
                        }
                    }
                }
                return JunkCategory.DENIED;
            }
            default:
                // STORAGE, and the storage categories, which are read under the same permission
                if (Build.VERSION.SDK_INT >= 30) {
                    return Environment.isExternalStorageManager() ? JunkCategory.GRANTED : JunkCategory.DENIED;
                }
                // Below API 23 permissions are granted at install, so no request is needed.
                if (Build.VERSION.SDK_INT < 23) {
                    return JunkCategory.NOT_REQUIRED;
                }
                return stateOf(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    private static JunkCategory stateOf(int permissionResult) {
        return permissionResult == PackageManager.PERMISSION_GRANTED ? JunkCategory.GRANTED : JunkCategory.DENIED;
    }

    /**
     * Asks for a denied kind; the listener hears about it from refresh() once the user is back.
     * A kind that is not denied is reported at once.
     */
    public void requestPermission(Activity activity, PermissionType type, Listener listener) {
        StorageTypes.StorageType kind = (StorageTypes.StorageType) type;
        // NOT_REQUIRED also counts as done, so the listener is told before this returns and
        // nothing is stored.
        if (checkPermission(activity, kind) != JunkCategory.DENIED) {
            if (listener != null) {
                listener.onResult(kind);
            }
            return;
        }
        // Stored before any screen opens, so that refresh() on return can report; the
        // runtime-request branches below rely on this too.
        pendingType = kind;
        pendingListener = listener;
        Uri packageUri = Uri.fromParts("package", activity.getPackageName(), null);
        Intent settings;
        switch (kind) {
            case USAGE_ACCESS:
                settings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                break;
            case SYSTEM_ALERT_WINDOW:
                settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
                break;
            case NOTIFICATION_ACCESS:
                settings = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                break;
            case ACCESSIBILITY:
                settings = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                break;
            case BACKGROUND_START_ACTIVITY:
                // Background starts have no dedicated settings action, so the app's own details
                // page is opened.
                settings = PermissionHelper.appSettingsIntent(activity);
                break;
            case POST_NOTIFICATION:
                // The system dialog appears without the guide; refresh() later reports the kind,
                // not whether it was granted, so the listener must read the state itself.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
                return;
            default:
                // Before API 30 storage is a runtime grant of both read and write; from 30 the
                // all-files settings page is opened instead.
                if (Build.VERSION.SDK_INT < 30) {
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    return;
                }
                settings = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri);
                break;
        }
        openWithGuide(activity, settings, R.string.permission_guide_title);
    }

    public void request(Activity activity, PermissionType type, Listener listener) {
        requestPermission(activity, type, listener);
    }

    /** Called when the asking screen shows again: hands the pending request its result. */
    public void refresh() {
        // Clearing before the call lets the listener start a new request that the next refresh()
        // reports, instead of having it wiped afterwards.
        Listener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            listener.onResult(pendingType);
        }
    }

    /** Opens a settings screen with the how-to overlay above it. */
    public static void openWithGuide(Activity activity, Intent settings, int titleRes) {
        Intent guide = new Intent(activity, PermissionGuideActivity.class).putExtra(PermissionGuideActivity.EXTRA_GUIDE_INFO,
                new StorageTypes.Item(activity.getString(titleRes), GUIDE_ANIMATION, null));
        // startActivities launches in array order, so the guide lands on top of the settings
        // screen; backing out of the guide reveals settings.
        activity.startActivities(new Intent[]{settings, guide});
    }

    // Kotlin default-argument bridges: the last two arguments only mark the defaulted parameter.
    public static JunkCategory checkPermission(PermissionContract contract, Context context, PermissionType type, Object unused, int mask) {
        // Both trailing arguments are ignored here and in the other bridges below.
        return contract.checkPermission(context, type);
    }

    public static JunkCategory checkPermission$default(PermissionContract contract, Context context, PermissionType type, Object unused, int mask) {
        return contract.checkPermission(context, type);
    }

    public static JunkCategory requestPermission(PermissionContract contract, Context context, PermissionType type, Object unused, int mask) {
        return contract.checkPermission(context, type);
    }

    public static JunkCategory requestPermission$default(PermissionContract contract, Context context, PermissionType type, Object unused, int mask) {
        return contract.checkPermission(context, type);
    }

    public static JunkCategory checkState(PermissionContract contract, Context context, PermissionType type, Object unused, int mask) {
        return contract.checkPermission(context, type);
    }

    public static JunkCategory getStatus(PermissionContract contract, Context context, PermissionType type, Object unused, int mask) {
        return contract.checkPermission(context, type);
    }
}
