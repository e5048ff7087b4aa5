package nc.renaelcrepus.appmanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

// Posts and cancels the app's notifications (through androidx NotificationManagerCompat).
// The static log/shutdown calls are analytics events: a stand-in that records nothing.
public final class EventLogger {
    public final Context context;
    public final NotificationManager notificationManager;

    public EventLogger(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public boolean isGranted() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // Cancels the notification with this id (after its click was handled).
    public void logEvent(int id) {
        notificationManager.cancel(null, id);
    }

    // Hands a notification to the side channel of a listening wearable service.
    public void submit(Record record) {
        NotificationManagerCompat.from(context).notify(record.tag, record.id, record.notification);
    }

    public static void log(String event) {
    }

    public static void shutdown() {
    }

    public static final class Record {
        public final String packageName;
        public final int id;
        public final String tag;
        public final Notification notification;

        public Record(String packageName, int id, String tag, Notification notification) {
            this.packageName = packageName;
            this.id = id;
            this.tag = tag;
            this.notification = notification;
        }
    }
}
