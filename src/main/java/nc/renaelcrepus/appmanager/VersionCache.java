/*
 * Returns the launch count kept on the AppForegroundTracker singleton, loading it from the
 * key-value store on first use.
 */
package nc.renaelcrepus.appmanager;

public class VersionCache {

   public static int getCachedVersionCode() {
      AppForegroundTracker instance = AppForegroundTracker.getInstance();
      // -1 marks a value not yet loaded; after the first load the cached value is reused, and a
      // missing key loads as 0.
      if (instance.launchCount == -1) {
         instance.launchCount = KeyValueStore.INSTANCE.get(AppForegroundTracker.PREF_NAME)
            .getInt(AppForegroundTracker.PREF_KEY_COUNT, 0);
      }

      return instance.launchCount;
   }

   static {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
   }
}
