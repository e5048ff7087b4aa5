package nc.renaelcrepus.appmanager;

/**
 * An alert shown outside the app (overlay window or ExternalAlertActivity). Its type is the page MainActivity
 * opens on a jump, its origin goes with that intent, and the time/count keys (when not empty) hold when it was
 * last shown and how often it was shown today.
 */
public abstract class AlertItem {
    public final String type;
    public final String origin;
    public final String timeKey;
    public final String countKey;

    public AlertItem(String type, String origin, String timeKey, String countKey, ConstructorMarker marker) {
        Preconditions.checkNotNullParameter(type, "type");
        Preconditions.checkNotNullParameter(origin, "origin");
        this.type = type;
        this.origin = origin;
        this.timeKey = timeKey;
        this.countKey = countKey;
    }

    // Bits 2 and 3 of the mask leave the time and count keys empty.
    public AlertItem(String type, String origin, String timeKey, String countKey, int mask) {
        this(type, origin, (mask & 4) != 0 ? "" : timeKey, (mask & 8) != 0 ? "" : countKey, (ConstructorMarker) null);
    }

    public String getTimeKey() {
        return timeKey;
    }

    public String getCountKey() {
        return countKey;
    }

    public String getType() {
        return type;
    }

    public String getExtras() {
        return origin;
    }

    public void recordEvent() {
        EventTracker.log(type);
    }
}
