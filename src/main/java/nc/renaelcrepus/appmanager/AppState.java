/*
 * Sets process-wide flags when init runs: whether the current process is the app's main process,
 * and whether a stored boolean preference has been read as true.
 */
package nc.renaelcrepus.appmanager;

import android.app.Application;
import android.text.TextUtils;

public class AppState {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final static String prefsFileName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String prefsKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static boolean initialized = false;
    public static boolean isPolicyAccepted = false;
    public static boolean isMainProcess = false;

    public static void init(Application app) {
        String pkg = app.getPackageName();
        String pName = ProcessNameUtils.getProcessName();

        // The main process is the one whose name equals the package name, so any other process of
        // the app leaves isMainProcess false.
        isMainProcess = TextUtils.equals(pName, pkg);

        boolean accept = KeyValueStore.factory.getStore(prefsFileName).getBoolean(prefsKey, false);
        // Once set, initialized stays true, and a later call that reads false does not clear it.
        if (accept && !initialized) {
            initialized = true;
        }
    }

}
