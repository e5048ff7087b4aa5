/*
 * Decides whether the notification organizer is active and sends the user to the matching screen.
 * isOrganizerEnabled needs three things: this app listed among the enabled notification listeners
 * in secure settings, the EventLogger permission check, and BlockedPackages.isEnabled.
 * openOrganizerPage uses that answer to start either the blocked-apps screen or the guide screen.
 * showBlockedToast tells the user about a blocked app by its cached label. Several methods read
 * CleanApplication.appContext, so it must be set before they are called.
 */
package nc.renaelcrepus.appmanager;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;

import java.util.List;

public final class NotificationOrganizerHelper {

    /**
     * Secure-settings key read by isListenerEnabled; its value is split into flattened component
     * names.
     */
    public static final String enabledListenersKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final void openOrganizerPage(final Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent;

        if (isOrganizerEnabled()) {
            intent = new Intent(context, OrganizerBlockedActivity.class);
        } else {
            intent = new Intent(context, OrganizerGuideActivity.class);
        }

        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity and removes
        // activities above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static final void showBlockedToast(final String packageName) {
        String appName;
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        appName = AppCache.INSTANCE.getLabelForPackage(packageName);

        // No toast is shown when the cache gives no label for the package.
        if (appName == null) {
            return;
        }

        // Uses the application context, so no activity is needed to show the toast.
        Context context = CleanApplication.appContext;
        Toast.makeText(context, context.getString(
                R.string.notification_organizer_blocked_app_toast, appName), Toast.LENGTH_LONG).show();
    }

    public static final boolean isPermissionGranted(final Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new EventLogger(context).isGranted();
    }

    public static final boolean isListenerEnabled(final Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        final ContentResolver contentResolver = context.getContentResolver();
        final String string = Settings.Secure.getString(contentResolver, enabledListenersKey);

        // A null or empty setting means no listener entries exist, so the answer is false.
        if (TextUtils.isEmpty(string)) {
            return false;
        } else {
            Preconditions.checkValueNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final String s = string;
            final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});

            // Each part is expected to be one flattened component name.
            final Iterable parts = StringUtils.split(s, new String[]{separator}, false, 0, 6);
            for (final String flattenedName : (List<String>) parts) {
                final ComponentName unescapeComponentName = ComponentName.unflattenFromString(flattenedName);
                // Entries that do not parse, or that belong to another package, are skipped; the
                // first entry whose package part equals context.getPackageName() returns true, and
                // if none matches the loop ends and false is returned.
                if (unescapeComponentName == null || !Preconditions.areEqual(context.getPackageName(), unescapeComponentName.getPackageName())) {
                    continue;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public static final boolean isOrganizerEnabled() {
        Context context = CleanApplication.appContext;
        Preconditions.checkValueNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The checks short-circuit: if the listener is not enabled, the permission and
        // blocked-package checks do not run.
        if (isListenerEnabled(context)) {
            context = CleanApplication.appContext;
            Preconditions.checkValueNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (isPermissionGranted(context) && BlockedPackages.isEnabled()) {
                return true;
            }
        }
        return false;
    }
}
