/*
 * Holds a shared mutable static map and a decoded key string.
 */
package nc.renaelcrepus.appmanager;

import java.util.Map;

public class CacheConfig {
  public static Map<String, ?> cacheMap;
  public static final String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
}
