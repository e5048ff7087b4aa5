/*
 * Static accessors for cleaning preferences: last-scan time, flags for app cleaning, notifications
 * and the whitelist, and a whitelist of package names. All store names and keys are resolved once
 * in the static initializer, which needs KeyValueStore.factory set. The flags default to false.
 * isScanExpired reads the store taken at class load, while the other accessors fetch the
 * PREFS_NAME store on each call. The whitelist is one string in which every item is followed by a
 * separator, and each change reads the whole list, edits it and writes it all back.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.Iterator;

public final class CleanSettings {
   public static final String KEY_LAST_SCAN_TIME;
   public static final String KEY_WHITELIST_ENABLED;
   public static final String KEY_APP_CLEAN_ENABLED;
   public static final String KEY_NOTIFY_ENABLED;
   public static final String KEY_WHITELIST;
   public static final KeyValueStore prefs;
   public static final String PREFS_NAME;
   public static final String LEGACY_PREFS_NAME;

   /**
    * True when nothing is stored (0) or at least 1,800,000 ms (30 minutes) have passed; e.g.
    * stored 1,000,000 and now 2,900,000 differ by 1,900,000 ms, so the scan has expired. A future
    * timestamp gives a negative difference and counts as fresh.
    */
   public static final boolean isScanExpired() {
      long lastScan = prefs.getLong(KEY_LAST_SCAN_TIME, 0L);
      return lastScan == 0L || System.currentTimeMillis() - lastScan >= 30 * 60 * 1000;
   }

   public static final void setAppCleanEnabled(boolean enabled) {
      KeyValueStore.factory.getStore(PREFS_NAME).putBoolean(KEY_APP_CLEAN_ENABLED, enabled);
   }

   public static final boolean isAppCleanEnabled() {
      return KeyValueStore.factory.getStore(PREFS_NAME).getBoolean(KEY_APP_CLEAN_ENABLED, false);
   }

   public static final ArrayList<String> getWhitelist() {
      ArrayList<String> list = new ArrayList<>();
      String stored = KeyValueStore.factory.getStore(PREFS_NAME).getString(KEY_WHITELIST, "");
      // A null from the store is treated as an empty string, giving an empty list.
      String raw = stored != null ? stored : "";
      Iterator<String> iterator = TextSplitter.split(raw, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).iterator();

      while(iterator.hasNext()) {
         String item = iterator.next();
         // Zero-length pieces from the split are dropped, so no blank entries reach the list.
         if (item.length() > 0) {
            list.add(item);
         }
      }

      return list;
   }

   public static final void setNotifyEnabled(boolean enabled) {
      KeyValueStore.factory.getStore(PREFS_NAME).putBoolean(KEY_NOTIFY_ENABLED, enabled);
   }

   public static final boolean isNotifyEnabled() {
      return KeyValueStore.factory.getStore(PREFS_NAME).getBoolean(KEY_NOTIFY_ENABLED, false);
   }

   public static final void addToWhitelist(String packageName) {
      NullChecks.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // There is no duplicate check, so adding a package twice stores it twice;
      // removeFromWhitelist then removes only the first copy.
      ArrayList<String> list = getWhitelist();
      list.add(packageName);
      saveWhitelist(list);
   }

   public static final void removeFromWhitelist(String packageName) {
      NullChecks.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ArrayList<String> list = getWhitelist();
      // The list is written back only when an entry was actually removed.
      if (list.remove(packageName)) {
         saveWhitelist(list);
      }
   }

   public static final void saveWhitelist(ArrayList<String> list) {
      StringBuilder sb = new StringBuilder();
      // Every item, the last included, is followed by the separator; e.g. [a, b] is stored as a,
      // separator, b, separator.
      for (String item : list) {
         sb.append(item);
         sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      KeyValueStore store = KeyValueStore.factory.getStore(PREFS_NAME);
      String key = KEY_WHITELIST;
      String value = sb.toString();
      NullChecks.checkArgument(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
      store.putString(key, value);
   }

   public static final boolean isWhitelistEnabled() {
      return KeyValueStore.factory.getStore(PREFS_NAME).getBoolean(KEY_WHITELIST_ENABLED, false);
   }

   static {
      // Runs on first use of the class; both store names and every key are assigned before prefs
      // is created.
      PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
      LEGACY_PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      KEY_LAST_SCAN_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
      KEY_WHITELIST_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});
      KEY_APP_CLEAN_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});
      KEY_NOTIFY_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});
      KEY_WHITELIST = StringDecoder.decode(new byte[]{}, new byte[]{});
      prefs = KeyValueStore.factory.getStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }
}
