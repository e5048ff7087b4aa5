package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;

/** Picks the installed apps a scan looks at. */
public interface AppFilter2 {

    boolean isAppAllowed(ApplicationInfo info);
}
