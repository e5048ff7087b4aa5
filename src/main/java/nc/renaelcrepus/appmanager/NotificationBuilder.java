/*
 * Collects notification settings on a plain Notification and on this object's own fields, then
 * build() copies them into a NotificationCompat.Builder for the given channel and returns its
 * result with the collected flags added. Set the icon, views and flags before calling build(),
 * since it reads them only at that moment.
 */
package nc.renaelcrepus.appmanager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Builds a notification from the fields the code sets on it (icon, views, flags on the notification
 * itself; priority, text, intent, big view, "show when" here), through NotificationCompat.
 */
public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    /**
     * Same object as notification, so writes through either name land in one place.
     */
    public final Notification rawNotification = notification;
    public boolean showWhen = true;
    public int priority;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public RemoteViews bigContentView;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // Stamps creation time as the default "when"; assign notification.when afterwards to
        // override it.
        notification.when = System.currentTimeMillis();
    }

    /**
     * ORs the mask in, or clears only its bits: with flags 0x3, setFlag(0x2, false) leaves 0x1.
     */
    public void setFlag(int mask, boolean on) {
        if (on) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public void setFlags(int mask, boolean on) {
        setFlag(mask, on);
    }

    public Notification build() {
        // Priority is clamped to PRIORITY_MIN..PRIORITY_MAX (-2..2), so a stored 5 becomes 2 and
        // -7 becomes -2.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setShowWhen(showWhen)
                .setPriority(Math.max(NotificationCompat.PRIORITY_MIN, Math.min(NotificationCompat.PRIORITY_MAX, priority)))
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setCustomContentView(notification.contentView)
                .setCustomBigContentView(bigContentView);
        Notification built = builder.build();
        // OR rather than assignment keeps the flags the compat builder set alongside the collected
        // ones.
        built.flags |= notification.flags;
        return built;
    }
}
