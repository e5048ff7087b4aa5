/*
 * Holds a decoded text constant and a process-wide static preferences map.
 */
package nc.renaelcrepus.appmanager;

import java.util.Map;

public class SettingsHolder {
   public static final String TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static Map<String, ?> preferences;
}
