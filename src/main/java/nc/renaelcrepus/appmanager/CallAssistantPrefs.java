/*
 * Reads and writes call assistant values (a last time, a first time, and shown and enabled flags)
 * in a key-value store that KeyValueStore.factory opens by PREFS_NAME. Each accessor looks the
 * store up again on every call rather than holding a reference. Readers fall back to 0L for times
 * and false for flags, so a value that was never written reads as no time or off.
 */
package nc.renaelcrepus.appmanager;

public final class CallAssistantPrefs {
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_LAST_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_DISMISSED = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_FIRST_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SHOWN = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final long getFirstTime() {
        return KeyValueStore.factory.get(PREFS_NAME).getLong(KEY_FIRST_TIME, 0L);
    }

    public static final long getLastTime() {
        return KeyValueStore.factory.get(PREFS_NAME).getLong(KEY_LAST_TIME, 0L);
    }

    public static final boolean isShown() {
        return KeyValueStore.factory.get(PREFS_NAME).getBoolean(KEY_SHOWN, false);
    }

    public static final boolean isEnabled() {
        return KeyValueStore.factory.get(PREFS_NAME).getBoolean(KEY_ENABLED, false);
    }

    /**
     * Overwrites the previous value; getLastTime returns it until the next write.
     */
    public static final void setLastTime(long j) {
        KeyValueStore.factory.get(PREFS_NAME).putLong(KEY_LAST_TIME, j);
    }

    public static final void setShown(boolean z) {
        KeyValueStore.factory.get(PREFS_NAME).putBoolean(KEY_SHOWN, z);
    }

    public static final void setEnabled(boolean z) {
        KeyValueStore.factory.get(PREFS_NAME).putBoolean(KEY_ENABLED, z);
    }
}
