/*
 * Holds a key string and a shared KeyValueStore, both resolved once in the static initializer;
 * first use of the class needs KeyValueStore.factory set, or initialization fails.
 */
package nc.renaelcrepus.appmanager;

public final class CleanPrefConstants {
    public static final String KEY;
    public static final KeyValueStore prefs;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        prefs = KeyValueStore.factory.getSharedStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
