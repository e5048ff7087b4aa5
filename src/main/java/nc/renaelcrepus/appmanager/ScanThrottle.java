/*
 * Decides whether a new scan can be skipped, using the value from VersionCache and the last scan
 * time kept in a key-value store.
 */
package nc.renaelcrepus.appmanager;

public final class ScanThrottle {
   public static final ScanThrottle INSTANCE = new ScanThrottle();
   public static final String PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String KEY_LAST_SCAN_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String KEY_VERSION = StringDecoder.decode(new byte[]{}, new byte[]{});

   public final boolean isRecentlyScanned() {
      KeyValueStore store = KeyValueStore.INSTANCE.get(PREF_NAME);
      int currentVersion = VersionCache.getCachedVersionCode();
      int lastScanVersion = store.getInt(KEY_VERSION, -1);
      boolean isTimeInThreshold = true;
      // A stored value equal to the current one skips the time check; a missing key reads as -1.
      if (currentVersion == lastScanVersion) {
         return true;
      } else {
         long currentTime = System.currentTimeMillis();
         long lastScanTime = store.getLong(KEY_LAST_SCAN_TIME, 0L);
         long timeSinceLastScan = currentTime - lastScanTime;
         // Otherwise, recent means at most 600000 ms (ten minutes) ago. With no stored time, the
         // default 0 makes the gap the whole epoch time, so the result is false.
         return timeSinceLastScan <= 600000L ? isTimeInThreshold : false;
      }
   }
}
