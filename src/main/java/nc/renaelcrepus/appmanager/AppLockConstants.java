/*
 * Holds shared static state: a map cache that starts as null and two string keys that are decoded
 * once, when the class is initialized.
 */
package nc.renaelcrepus.appmanager;

import java.util.Map;

public class AppLockConstants {

    public static Map<String, ?> cache = (Map<String, ?>) null;

    public static final String PREF_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String PREF_KEY_ALT = StringDecoder.decode(new byte[]{}, new byte[]{});
}
