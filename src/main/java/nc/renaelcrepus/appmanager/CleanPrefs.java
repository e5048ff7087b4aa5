/*
 * Singleton that writes one timestamp as a long under a fixed key in a key-value store looked up
 * by name.
 */
package nc.renaelcrepus.appmanager;

public final class CleanPrefs {
    public static final String PREFS_NAME;
    public static final String KEY_TIME;
    public static final CleanPrefs INSTANCE;

    static {
        PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new CleanPrefs();
    }

    public final void saveTime(long time) {
        // The store is looked up by name on every call, and each call overwrites the value saved
        // before.
        KeyValueStore.Companion.getStore(PREFS_NAME).putLong(KEY_TIME, time);
    }
}
