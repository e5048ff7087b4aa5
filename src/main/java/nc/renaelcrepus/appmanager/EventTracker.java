package nc.renaelcrepus.appmanager;

// Stand-in for the analytics service: events are not recorded or sent anywhere.
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    public static void log(String event) {
    }

    public static void logEvent(String event) {
    }

    public static void flush() {
    }

    public static void report() {
    }

    public static void shutdown() {
    }

    public static void onAppDelayedInit() {
    }

    public void register(String name) {
    }
}
