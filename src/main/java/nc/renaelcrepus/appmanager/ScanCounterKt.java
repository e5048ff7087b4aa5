package nc.renaelcrepus.appmanager;

/** The antivirus scan's view of the app lock: on once a pattern or a PIN is set (RecentStore). */
public final class ScanCounterKt {
    private ScanCounterKt() {
    }

    public static boolean hasPendingState() {
        return RecentStore.hasPendingState();
    }
}
