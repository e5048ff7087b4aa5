package nc.renaelcrepus.appmanager;

/** Analytics: whether the call assistant's permissions were granted from the antivirus result page. */
public final class PermissionReporter {
    public static final PermissionReporter INSTANCE = new PermissionReporter();

    private PermissionReporter() {
    }

    public void report(boolean granted) {
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + granted);
    }
}
