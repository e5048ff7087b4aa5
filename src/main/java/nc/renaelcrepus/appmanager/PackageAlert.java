package nc.renaelcrepus.appmanager;

/**
 * An alert the user can act on or close: it counts the jumps under countKey and the closes under closeKey,
 * and those counts order the alerts that are due together (PrimaryTaskComparator, SecondaryTaskComparator).
 */
public abstract class PackageAlert extends AlertItem {
    public final String countKey;
    public final String closeKey;

    public PackageAlert(String type, String origin, String timeKey, String shownCountKey, String countKey, String closeKey,
                        ConstructorMarker marker) {
        super(type, origin, timeKey, shownCountKey, marker);
        this.countKey = countKey;
        this.closeKey = closeKey;
    }

    public final int getCount() {
        return ExternalAlerts.prefs.getInt(countKey, 0);
    }

    public final int getCloseCount() {
        return ExternalAlerts.prefs.getInt(closeKey, 0);
    }

    // Called when the user closes the alert without jumping.
    public final void updateRemaining() {
        if (closeKey.length() > 0) {
            ExternalAlerts.prefs.putInt(closeKey, getCloseCount() + 1);
        }
    }
}
