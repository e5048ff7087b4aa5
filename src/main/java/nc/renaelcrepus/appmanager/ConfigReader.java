/*
 * Static typed getters over RemoteConfig's values, each looking up a nested key path and falling
 * back to the given default. All of them except getFloat delegate the lookup and the fallback to
 * DimenUtils.
 */
package nc.renaelcrepus.appmanager;

import java.util.List;
import java.util.Map;

public class ConfigReader {
   public static int getInt(int dft, String... keys) {
      return DimenUtils.intValue(RemoteConfig.getInstance().values, dft, keys);
   }

   public static List<?> getList(List<?> dft, String... keys) {
      return DimenUtils.listValue(RemoteConfig.getInstance().values, dft, keys);
   }

   /**
    * Any Number at the path is converted, so a stored integer 3 yields 3.0f. A missing value, or a
    * non-number such as the string "3", yields dft.
    */
   public static float getFloat(float dft, String... keys) {
      Object value = DimenUtils.objectValue(RemoteConfig.getInstance().values, keys);
      if (value instanceof Number) {
         dft = ((Number)value).floatValue();
      }

      return dft;
   }

   public static Map<String, ?> getMap(Map<String, ?> dft, String... keys) {
      return DimenUtils.mapValue(RemoteConfig.getInstance().values, dft, keys);
   }

   public static String getString(String dft, String... keys) {
      return DimenUtils.stringValue(RemoteConfig.getInstance().values, dft, keys);
   }

   public static boolean getBoolean(boolean dft, String... keys) {
      return DimenUtils.booleanValue(RemoteConfig.getInstance().values, dft, keys);
   }

   static {
      StringDecoder.decode(new byte[]{}, new byte[]{});
   }
}
