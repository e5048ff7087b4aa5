package nc.renaelcrepus.appmanager;

/** The clean service's interface once a client has bound it (set by CleanerServiceConnection). */
public final class CleanTaskHolder {
    public static CleanServiceApi service;
}
