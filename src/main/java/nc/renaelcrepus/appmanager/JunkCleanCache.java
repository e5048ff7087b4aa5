/*
 * Persists junk-scan and clean results in one named KeyValueStore: a junk list, a size, scan and
 * clean timestamps, the last and the running total of cleaned bytes, and version codes. Every
 * method looks the store up by PREFS_NAME on each call and keeps no state of its own. Both
 * validity checks accept the stored data when the stored version equals the current cached version
 * code; otherwise they accept it only if it is at most 30 minutes old. Callers share the INSTANCE
 * singleton.
 */
package nc.renaelcrepus.appmanager;

import android.os.Parcelable;

import com.oh.app.modules.junkclean.data.AppJunkInfoData;
import com.oh.clean.data.AppJunkInfo;

import java.util.List;

public final class JunkCleanCache {
    public static final String KEY_APP_VERSION;
    public static final String KEY_CACHE_SIZE;
    public static final String KEY_CLEANED_SIZE;
    public static final String KEY_CLEAN_TIME;
    public static final JunkCleanCache INSTANCE;
    public static final String KEY_SCAN_TIME;
    public static final String KEY_SCAN_VERSION;
    public static final String KEY_TOTAL_CLEANED;
    public static final String KEY_JUNK_LIST;
    public static final String KEY_SPARE_ONE;
    public static final String KEY_SPARE_TWO;
    public static final String KEY_SPARE_THREE;
    public static final String PREFS_NAME;

    public final List<AppJunkInfo> getJunkInfoList() {
        KeyValueStore kv = KeyValueStore.factory.get(PREFS_NAME);
        // A fresh AppJunkInfoData is passed as the fallback value for this key; the checkNotNull
        // below throws if the store still returns null.
        Parcelable data = kv.getParcelable(KEY_JUNK_LIST, AppJunkInfoData.class, new AppJunkInfoData());
        Preconditions.checkNotNull(data);
        return ((AppJunkInfoData) data).junkInfos;
    }

    public final boolean isPrevScanValid() {
        KeyValueStore kv = KeyValueStore.factory.get(PREFS_NAME);
        int version = VersionCache.getCachedVersionCode();
        // The default -1 is used when no version has been stored.
        int cached = kv.getInt(KEY_APP_VERSION, -1);
        if (version == cached) {
            return true;
        }
        // When the version differs, the data's age decides. Example: a scan 10 minutes ago gives
        // 600000 ms, which is <= 1800000 (30 minutes), so the result is true; with no stored time
        // the default 0 makes the difference the whole epoch time, so the result is false.
        long now = System.currentTimeMillis();
        long lastScan = kv.getLong(KEY_SCAN_TIME, 0L);
        return (now - lastScan) <= 1800000;
    }

    public final long getCacheSize() {
        KeyValueStore kv = KeyValueStore.factory.get(PREFS_NAME);
        return kv.getLong(KEY_CACHE_SIZE, 0L);
    }

    public final boolean isScanCacheValid() {
        KeyValueStore kv = KeyValueStore.factory.get(PREFS_NAME);
        int version = VersionCache.getCachedVersionCode();
        // Same rule as isPrevScanValid, but keyed on the scan version and the last clean time
        // instead of the scan time.
        int cached = kv.getInt(KEY_SCAN_VERSION, -1);
        if (version == cached) {
            return true;
        }
        long now = System.currentTimeMillis();
        long lastClean = kv.getLong(KEY_CLEAN_TIME, 0L);
        return (now - lastClean) <= 1800000;
    }

    public final void saveCleanResult(long cleanedSize) {
        KeyValueStore kv = KeyValueStore.factory.get(PREFS_NAME);
        // The clean time is written first, so it also feeds the 30-minute window in
        // isScanCacheValid.
        kv.putLong(KEY_CLEAN_TIME, System.currentTimeMillis());
        kv.putLong(KEY_CLEANED_SIZE, cleanedSize);
        // Running total: for example, 100 already stored plus a cleanedSize of 50 stores 150,
        // while KEY_CLEANED_SIZE keeps only the latest amount.
        long total = kv.getLong(KEY_TOTAL_CLEANED, 0L);
        kv.putLong(KEY_TOTAL_CLEANED, total + cleanedSize);
    }

    static {
        PREFS_NAME = StringDecoder.decode(new byte[] {}, new byte[] {});
        KEY_SCAN_TIME = StringDecoder.decode(new byte[] {}, new byte[] {});
        KEY_CACHE_SIZE = StringDecoder.decode(new byte[] {}, new byte[] {});
        KEY_CLEAN_TIME = StringDecoder.decode(new byte[] {}, new byte[] {});
        KEY_CLEANED_SIZE = StringDecoder.decode(new byte[] {}, new byte[] {});
        KEY_APP_VERSION = StringDecoder.decode(new byte[] {}, new byte[] {});
        KEY_SCAN_VERSION = StringDecoder.decode(new byte[] {}, new byte[] {});
        KEY_SPARE_ONE = StringDecoder.decode(new byte[] {}, new byte[] {});
        KEY_SPARE_TWO = StringDecoder.decode(new byte[] {}, new byte[] {});
        KEY_JUNK_LIST = StringDecoder.decode(new byte[] {}, new byte[] {});
        KEY_SPARE_THREE = StringDecoder.decode(new byte[] {}, new byte[] {});
        KEY_TOTAL_CLEANED = StringDecoder.decode(new byte[] {}, new byte[] {});
        // INSTANCE is created last, after all the keys have been assigned.
        JunkCleanCache cache = new JunkCleanCache();
        INSTANCE = cache;
    }

    // the names its callers use for the same store and keys
    public static final String PREF_NAME = PREFS_NAME, prefsName = PREFS_NAME, storeName = PREFS_NAME;
    /**
     * These aliases are initialized after the static block in textual order, so they copy keys
     * that are already assigned; moving them above the block would read keys before they are set.
     */
    public static final String KEY_STORAGE_INFOS = KEY_SPARE_ONE, KEY_SYSTEM_JUNK = KEY_SPARE_TWO, KEY_RESIDUAL_JUNK = KEY_SPARE_THREE;
    public static final String KEY_CACHE_JUNK = KEY_JUNK_LIST, KEY_TOTAL_SIZE = KEY_CACHE_SIZE, cleanedSizeKey = KEY_TOTAL_CLEANED;
    public static final String KEY_CLEAN_VERSION_CODE = KEY_SCAN_VERSION, cleanVersionKey = KEY_SCAN_VERSION;
}
