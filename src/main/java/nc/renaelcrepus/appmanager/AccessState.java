package nc.renaelcrepus.appmanager;

/**
 * Whether the battery saver is worth offering: not while BatterySaverBroadcastReceiver has marked a recent
 * check (CleanStatsPrefs.KEY_RESERVED_SECOND), as SelectionRegistry.isNotBusy() does for the CPU cooler.
 */
public final class AccessState {

    public static final AccessState INSTANCE = new AccessState();

    private AccessState() {
    }

    public static boolean isGranted() {
        return !KeyValueStore.factory.get(CleanStatsPrefs.PREFS_NAME).getBoolean(CleanStatsPrefs.KEY_RESERVED_SECOND, false);
    }

    public static boolean isScanAvailable() {
        return isGranted();
    }

    public static boolean isAccessGranted() {
        return isGranted();
    }
}
