package nc.renaelcrepus.appmanager;

/** Whether drawing a drawable into a bitmap larger than the limit fails fast (debug builds only). */
public final class BitmapSizeLimit {

    private BitmapSizeLimit() {
    }

    public static boolean isEnabled() {
        return BuildFlags.isDebug();
    }
}
