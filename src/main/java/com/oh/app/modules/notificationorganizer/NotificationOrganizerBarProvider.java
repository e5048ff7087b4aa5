/*
 * Serves as a content provider with no data: query, getType, insert, delete and update only check
 * that the uri is non-null and return null or 0. Its real entry point is call, which acts on two
 * method names. One cancels or reschedules the organizer bar notification through
 * BlockNotificationManager. The other asks BlockNotificationManager to refresh that notification.
 * The static BarRefresher lets other code, such as NotificationOrganizerReceiver, request a
 * refresh by issuing a row delete against a Uri built from the app's package name.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appmanager.BlockNotificationManager;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.NotificationOrganizerHelper;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class NotificationOrganizerBarProvider extends ContentProvider {

    /**
     * Method names that call compares against; both are assigned in the static initializer before
     * any instance can be used.
     */
    public static final String CANCEL_ACTION;
    public static final String REFRESH_ACTION;
    /**
     * Shared instance used by NotificationOrganizerReceiver after it removes a blocked package.
     */
    public static final BarRefresher refresher;

    @Override public boolean onCreate() {
        // Returning true reports successful start-up; the provider keeps no state to initialise.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null cursor means callers get no rows from this provider.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.checkNotNullParameter(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle result = new Bundle();
        // A method that matches neither name falls through and gets the empty Bundle back.
        if (Preconditions.areEqual(method, CANCEL_ACTION)) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            // With the organizer disabled, the bar notification is cancelled at once instead of
            // being reposted.
            if (!NotificationOrganizerHelper.isOrganizerEnabled()) {
                NotificationManager manager = (NotificationManager) CleanApplication.appContext
                        .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // ID of the organizer bar notification
                manager.cancel(17061);
                // Clearing the flag keeps BlockNotificationManager's record in step with the
                // notification just cancelled.
                BlockNotificationManager.notificationPosted = false;
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // With the organizer enabled, the summary is reposted instead: after 1000 ms on
                // mainHandler, delayedTask passes postSummaryInBackground to
                // runAfterNotificationInBackground.
                Runnable cancelTask = BlockNotificationManager::postSummaryInBackground;
                Runnable delayedTask = () -> BlockNotificationManager.runAfterNotificationInBackground(cancelTask);
                BlockNotificationManager.mainHandler.postDelayed(delayedTask, 1000L);
            }
        }
        else if (Preconditions.areEqual(method, REFRESH_ACTION)) {
            BlockNotificationManager.INSTANCE.refreshNotification(false);
        }
        // Nothing is put into the Bundle on any branch, so callers always receive it empty.
        return result;
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        CANCEL_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
        REFRESH_ACTION = StringDecoder.decode(new byte[]{},
                new byte[]{});
        // The constructor ignores its marker argument, so passing null is enough.
        refresher = new NotificationOrganizerBarProvider.BarRefresher(null);
    }

    public static final class BarRefresher {

        /**
         * Concatenates a decoded prefix, the package name and a decoded suffix before parsing; a
         * package "com.example" becomes prefix + "com.example" + suffix.
         */
        public final Uri buildBarUri(Context context) {
            return Uri.parse(StringDecoder.decode(new byte[]{},
                    new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Both appContext and the built Uri are checked before the delete is issued, with a
         * decoded selection and null selection arguments.
         */
        public final void refresh() {
            Context context = CleanApplication.appContext;
            Preconditions.checkNotNullExpressionValue(context,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri = this.buildBarUri(context);
            Preconditions.checkNotNull(uri);
            DimenUtils.deleteRows(uri,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
        }

        public BarRefresher(ConstructorMarker constructorMarker) {
        }
    }
}
