/*
 * Answers false below API 25 or with a null context; otherwise answers whether the system hands
 * out a ShortcutManager.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

/** Whether the device offers launcher shortcuts (ShortcutManager, API 25+). */
public final class ShortcutSupport {

    public static boolean isSupported(Context context) {
        // The version test comes first, so ShortcutManager is only asked for where it exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && context != null
                && context.getSystemService(ShortcutManager.class) != null;
    }
}
