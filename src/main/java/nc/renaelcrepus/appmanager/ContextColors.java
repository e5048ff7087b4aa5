/*
 * Static pass-throughs to ContextCompat for a context's colour and drawable resources and for
 * permission checks; checkPermission is the same check under a second name.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Colours, drawables and permission checks of a context, through ContextCompat. */
public final class ContextColors {

    private ContextColors() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Answers PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED for the
     * calling process.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
