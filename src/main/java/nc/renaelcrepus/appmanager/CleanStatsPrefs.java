/*
 * Keeps clean statistics in a named key-value store that KeyValueStore.factory looks up by
 * PREFS_NAME. The statistics are a clean count, the last clean time and the last check time. The
 * keys are computed once, when the class is initialized. Each accessor fetches the store again on
 * every call. Reads return 0 for a key that was never written.
 */
package nc.renaelcrepus.appmanager;

public final class CleanStatsPrefs {

    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    // Decoded values that are not kept
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String KEY_CLEAN_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_LAST_CLEAN_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_LAST_CHECK_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    public static final String KEY_RESERVED_FIRST = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_RESERVED_SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Writes the time first and then bumps the counter, as two separate puts into the store.
     */
    public static final void recordClean(long time) {
        KeyValueStore.factory.get(PREFS_NAME).putLong(KEY_LAST_CLEAN_TIME, time);
        // Read, add one, write back: a stored 3 becomes 4, and a missing count is read as 0 and
        // becomes 1.
        KeyValueStore.factory.get(PREFS_NAME).putInt(KEY_CLEAN_COUNT, KeyValueStore.factory.get(PREFS_NAME).getInt(KEY_CLEAN_COUNT, 0) + 1);
    }

    public static final void setLastCheckTime(long time) {
        KeyValueStore.factory.get(PREFS_NAME).putLong(KEY_LAST_CHECK_TIME, time);
    }

    /**
     * Returns 0 until setLastCheckTime has been called at least once.
     */
    public static final long getLastCheckTime() {
        return KeyValueStore.factory.get(PREFS_NAME).getLong(KEY_LAST_CHECK_TIME, 0);
    }

    public static final long getLastCleanTime() {
        return KeyValueStore.factory.get(PREFS_NAME).getLong(KEY_LAST_CLEAN_TIME, 0);
    }

}
