package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;

// Debug checks are on when the installed app is debuggable.
public final class BuildFlags {

    public static boolean isDebug() {
        Context context = CleanApplication.appContext;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEnabled() {
        return isDebug();
    }
}
