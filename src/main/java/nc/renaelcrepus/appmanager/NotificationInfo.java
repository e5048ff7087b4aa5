/*
 * Carries the fields taken from one posted notification, such as its package, texts, icon, intent
 * and timing. Its identity rests on timestamp alone: equals and hashCode both use only that field,
 * so two entries with the same timestamp collapse into one in hash-based collections even if their
 * other fields differ. The string fields start out empty, and the four setters reject null through
 * Preconditions, while the other fields are assigned directly.
 */
package nc.renaelcrepus.appmanager;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

public final class NotificationInfo {

    public PendingIntent contentIntent;
    public Drawable largeIcon;
    public int notificationId;
    public Notification notification;
    public long timestamp;

    /**
     * Text fields default to an empty string, not null, so readers can use them without a null
     * check.
     */
    public String groupKey = "";
    public String packageName = "";
    public String title = "";
    public String text = "";
    public String subText = "";
    /**
     * A boxed Long that starts at 0.
     */
    public Long sortKey = 0L;
    public String summary = "";

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[] {}, new byte[] {})
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + packageName + StringDecoder.decode(new byte[] {}, new byte[] {})
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + sortKey + StringDecoder.decode(new byte[] {}, new byte[] {})
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + notification + StringDecoder.decode(new byte[] {}, new byte[] {})
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + timestamp + StringDecoder.decode(new byte[] {}, new byte[] {})
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + notificationId + StringDecoder.decode(new byte[] {}, new byte[] {})
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + title + StringDecoder.decode(new byte[] {}, new byte[] {})
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + text + StringDecoder.decode(new byte[] {}, new byte[] {})
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + subText + StringDecoder.decode(new byte[] {}, new byte[] {})
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + summary + StringDecoder.decode(new byte[] {}, new byte[] {})
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + largeIcon + StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires the exact same runtime class, so a plain instanceof match is not enough.
        if (!Preconditions.areClassesEqual(NotificationInfo.class, obj.getClass()))
            return false;
        // Only timestamp is compared, so entries from different packages with the same time are
        // equal.
        if (!(obj instanceof NotificationInfo) || timestamp != ((NotificationInfo) obj).timestamp)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals by hashing the same single field; Long.hashCode gives (int)(t ^
        // (t >>> 32)), so a timestamp of 5 hashes to 5.
        return Long.hashCode(timestamp);
    }

    public final void setTitle(String s) {
        // Rejects null so that title keeps its non-null empty-string default rule.
        Preconditions.checkParameterIsNotNull(s, StringDecoder.decode(new byte[] {}, new byte[] {}));
        title = s;
    }

    public final void setPackageName(String s) {
        Preconditions.checkParameterIsNotNull(s, StringDecoder.decode(new byte[] {}, new byte[] {}));
        packageName = s;
    }

    public final void setText(String s) {
        Preconditions.checkParameterIsNotNull(s, StringDecoder.decode(new byte[] {}, new byte[] {}));
        text = s;
    }

    public final void setSummary(String s) {
        Preconditions.checkParameterIsNotNull(s, StringDecoder.decode(new byte[] {}, new byte[] {}));
        summary = s;
    }


}
