/*
 * Listens for posted and removed status bar notifications and passes each eligible one to a shared
 * static list of filters, while removals go to a static list of removal listeners. A post is
 * eligible only if it has a package name, that package has a launch intent and the notification is
 * clearable. The connected flag must also be true; onListenerConnected sets it and
 * onListenerDisconnected clears it. On connection, the notifications already showing are replayed
 * through onNotificationPosted. The nested Helper turns a StatusBarNotification into a
 * NotificationInfo, reading title and text from the extras bundle when it can and otherwise from
 * inflated content views.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import nc.renaelcrepus.appmanager.CleanApplication;
import kotlin.jvm.internal.ArrayIteratorKt;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.NotificationBlocker;
import nc.renaelcrepus.appmanager.NotificationInfo;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class NotificationOrganizerService extends NotificationListenerService {

    /**
     * Gates both filters and removal listeners: outside the window between onListenerConnected and
     * onListenerDisconnected, posts still run the eligibility checks but reach no filter, and
     * removals reach no listener.
     */
    public boolean connected;

    @Override
    public void onCreate() {
        super.onCreate();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Publishes this service through the static instance field; onNotificationPosted reassigns
        // it on every call as well.
        instance = this;
        // The blocker registers its filters with this service when it is created.
        if (NotificationBlocker.instance == null) {
            NotificationBlocker.instance = new NotificationBlocker();
        }
    }

    @Override
    public void onListenerConnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Set before the replay below, because onNotificationPosted skips every filter while
        // connected is false.
        connected = true;
        StatusBarNotification[] notifications;
        try {
            // If reading the active list throws, the failure is logged and nothing is replayed,
            // but connected stays true, so later live posts are still filtered.
            notifications = getActiveNotifications();
        } catch (Exception e) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return;
        }
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.toString(notifications));
        if (notifications != null) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), connected);
            if (connected) {
                Iterator iterator = ArrayIteratorKt.iterator(notifications);
                while (iterator.hasNext()) {
                    StatusBarNotification notification = (StatusBarNotification) iterator.next();
                    // Each replayed notification goes through the same checks as a live post; a
                    // SecurityException from one is printed and the loop moves on to the next.
                    try {
                        onNotificationPosted(notification);
                    } catch (
                            SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onListenerDisconnected(
    ) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // From here on, posts and removals are received but not forwarded until the listener
        // connects again.
        connected = false;
    }

    @Override
    public void onNotificationPosted(
            StatusBarNotification notification
    ) {
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), notification == null ? null : notification.getPackageName());
        // Reassigned on each post, so the static instance points at the service that delivered the
        // latest callback.
        instance = this;

        if (notification == null) return;

        // A null or empty package name ends handling before any lookup is made.
        if (TextUtils.isEmpty((notification.getPackageName()))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        String packageName = notification.getPackageName();

        // Only apps that can be launched are handled
        boolean isNormal = false;
        try {
            // getLaunchIntentForPackage returns null for packages with no launcher entry; an
            // exception from the lookup is treated the same way, leaving isNormal false and ending
            // handling.
            if (CleanApplication.appContext.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                isNormal = true;
            }
        } catch (Exception e) {
            // Ignore.
        }

        if (!isNormal) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        // Notifications the user cannot dismiss are never passed to any filter.
        if (!notification.isClearable()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        try {
            if (connected) {
                // Stops at the first filter that accepts the notification
                for (NotificationFilter filter : filters) {
                    // With filters [A, B, C], if B accepts then C is never asked, and if none
                    // accepts nothing further happens. An exception thrown by a filter also skips
                    // the remaining filters and is logged.
                    if (filter.accept(notification)) {
                        break;
                    }
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }


    @Override
    public void onNotificationRemoved(
            StatusBarNotification notification
    ) {
        Preconditions.requireNonNull(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), notification.getPackageName());
        try {
            if (connected) {
                // Every listener is told, in list order, without the package, launch-intent or
                // clearability checks applied to posts; an exception from one listener skips the
                // rest.
                for (RemovalListener listener : removalListeners) {
                    listener.onRemoved(notification);
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A filter returns true to claim the notification, which keeps every later filter in the list
     * from seeing it.
     */
    public interface NotificationFilter {
        boolean accept(
                StatusBarNotification notification
        );
    }

    /**
     * Called for each notification removed while connected, whatever its package or clearability.
     */
    public interface RemovalListener {
        void onRemoved(
                StatusBarNotification notification
        );
    }

    /**
     * Set in onCreate and on every post; null until one of those runs.
     */
    public static NotificationOrganizerService instance;
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final Helper HELPER = new Helper(null);
    /**
     * CopyOnWriteArrayList lets entries be added or removed from other threads while the loops
     * iterate; each loop walks a snapshot of the list taken when iteration began.
     */
    public static final CopyOnWriteArrayList<NotificationFilter> filters = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<RemovalListener> removalListeners = new CopyOnWriteArrayList<>();


    /**
     * Holds no state; its methods derive a bundle, a text or a NotificationInfo purely from the
     * notification passed in.
     */
    public static final class Helper {
        public Helper(ConstructorMarker marker) {
        }

        /**
         * Reads a public field by name through reflection. Returns null when the notification is
         * null, the field is missing, the field value is null (thrown internally and then caught)
         * or any other reflection error occurs, so callers see either a Bundle or null.
         */
        public final Bundle getExtras(
                Notification notification
        ) {
            Bundle extras = null;
            try {
                // Reads the extras field by reflection
                Field field = notification != null ? notification.getClass().getField(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                if (field == null) {
                    return null;
                }
                Object value = field.get(notification);
                if (value == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                extras = (Bundle) value;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return extras;
        }

        /**
         * Looks up one TextView by resource identifier in both inflated content views. The normal
         * view's text wins; the expanded view's text is only the fallback. Example: expanded says
         * X and normal says Y gives Y. With no normal view, or if inflating the normal view
         * throws, it gives X. If the normal view exists but lacks the TextView, it gives the empty
         * string. Any failure before that point also gives the empty string.
         */
        public final String readViewText(
                StatusBarNotification notification
        ) {
            String result = "";
            try {
                int resId = CleanApplication.appContext.getResources().getIdentifier(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                String text = "";
                if (notification.getNotification().bigContentView != null) {
                    // apply inflates the RemoteViews into a new view hierarchy in this app's
                    // context, so each read builds the whole layout again.
                    TextView textView = (TextView) notification.getNotification().bigContentView.apply(CleanApplication.appContext, null).findViewById(resId);
                    if (textView != null) {
                        CharSequence charSequence = textView.getText();
                        if (charSequence != null) {
                            text = charSequence.toString();
                        }
                    }
                }

                try {
                    if (notification.getNotification().contentView != null) {
                        TextView textView = (TextView) notification.getNotification().contentView.apply(CleanApplication.appContext, null).findViewById(resId);
                        if (textView != null) {
                            CharSequence charSequence = textView.getText();
                            if (charSequence != null) {
                                result = charSequence.toString();
                            }
                        }
                    } else {
                        result = text;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Requires a non-null notification with a package name, a Notification object and a key.
         * Optional parts (icon, title, text) fall back to unset or empty values instead of failing
         * the build.
         */
        public final NotificationInfo createInfo(
                StatusBarNotification notification
        ) {
            Preconditions.requireNonNull(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));

            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), notification.getPackageName());

            String packageName = notification.getPackageName();
            Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long postTime = notification.getPostTime();
            Notification content = notification.getNotification();
            Preconditions.checkNotNull(content, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNonNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNonNull(content, StringDecoder.decode(new byte[]{}, new byte[]{}));

            NotificationInfo info = new NotificationInfo();
            info.packageName = packageName;
            // The post time, in epoch milliseconds, becomes the sort key.
            info.sortKey = postTime;
            info.notification = content;
            info.contentIntent = notification.getNotification().contentIntent;
            info.notificationId = notification.getId();
            String tag = notification.getTag();
            // A missing tag becomes the empty string, so groupKey is never null.
            if (tag == null) {
                tag = "";
            }
            Preconditions.requireNonNull(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            info.groupKey = tag;
            // The large icon comes only from the expanded view; if that view is absent, has no
            // matching ImageView or fails to inflate, largeIcon stays unset and the build
            // continues.
            try {
                int resId = CleanApplication.appContext.getResources().getIdentifier(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (notification.getNotification().bigContentView != null) {
                    ImageView imageView = (ImageView) notification.getNotification().bigContentView.apply(CleanApplication.appContext, null).findViewById(resId);
                    if (imageView != null) {
                        info.largeIcon = imageView.getDrawable();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
            String key = notification.getKey();
            Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNonNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // subText holds the notification's key rather than any text shown to the user.
            info.subText = key;

            // getExtras yields null only when the reflective read fails, and that chooses the
            // view-reading path below.
            Bundle extras = getExtras(info.notification);
            String text;
            if (extras == null) {
                // Without extras, the title is read from the notification views
                String title = "";
                try {
                    // Follows the same order as readViewText, but for its own resource: the normal
                    // content view's text wins and the expanded view's text is the fallback.
                    int resId = CleanApplication.appContext.getResources().getIdentifier(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String viewText = "";
                    if (notification.getNotification().bigContentView != null) {
                        TextView textView = (TextView) notification.getNotification().bigContentView.apply(CleanApplication.appContext, null).findViewById(resId);
                        if (textView != null) {
                            CharSequence charSequence = textView.getText();
                            if (charSequence != null) {
                                viewText = charSequence.toString();
                            }
                        }
                    }

                    try {
                        if (notification.getNotification().contentView != null) {
                            TextView textView = (TextView) notification.getNotification().contentView.apply(CleanApplication.appContext, null).findViewById(resId);
                            if (textView != null) {
                                CharSequence charSequence = textView.getText();
                                if (charSequence != null) {
                                    title = charSequence.toString();
                                }
                            }
                        } else {
                            title = viewText;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        title = viewText;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                info.setTitle(title);
                // The body text comes from readViewText, which inflates both views again for its
                // own TextView.
                text = readViewText(notification);
            } else {
                CharSequence viewText2 = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (viewText2 == null) {
                    viewText2 = "";
                }
                CharSequence viewTextOther = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (viewTextOther == null) {
                    viewTextOther = "";
                }
                // The second key read takes priority for the title. Example: second key empty and
                // first key "Alice" gives "Alice"; both empty or absent gives the empty string.
                info.setTitle(viewTextOther.length() > 0 ? viewTextOther.toString() :
                        viewText2.length() > 0 ? viewText2.toString() : "");

                // Up to three keys are tried in order and the first non-empty value is taken;
                // TextUtils.isEmpty treats an absent key as empty, so if all three are missing or
                // empty the text is the empty string.
                CharSequence value = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(value)) {
                    value = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (TextUtils.isEmpty(value)) {
                        CharSequence lastValue = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        text = !TextUtils.isEmpty(lastValue) ? String.valueOf(lastValue) : "";
                    } else {
                        text = String.valueOf(value);
                    }
                } else {
                    text = String.valueOf(value);
                }
            }
            // Both branches assign a non-null string here, so setText never receives null from
            // this method.
            info.setText(text);
            return info;
        }
    }
}
