/*
 * Opens one KeyValueStore under a decoded name when the class is first initialized, and exposes it
 * as prefs together with a decoded TAG and a singleton INSTANCE.
 */
package nc.renaelcrepus.appmanager;

public final class PrefsHolder {
    public static final PrefsHolder INSTANCE;
    public static final KeyValueStore prefs;
    public static final String TAG;

    static {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        TAG = StringDecoder.decode(new byte[] {}, new byte[] {});
        PrefsHolder holder = new PrefsHolder();
        INSTANCE = holder;
        prefs = KeyValueStore.factory.get(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
}
