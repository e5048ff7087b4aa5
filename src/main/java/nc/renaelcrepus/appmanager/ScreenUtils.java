package nc.renaelcrepus.appmanager;

/** The screen density, read once when first needed (-1 until then). */
public final class ScreenUtils {
    public static float density = -1.0F;

    private ScreenUtils() {
    }
}
