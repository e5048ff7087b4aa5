/*
 * Holds fixed string keys, a default name, a singleton and a shared KeyValueStore, all set once
 * when the class initializes. REGISTRY comes from KeyValueStore.factory, so that factory must be
 * usable before this class is first touched.
 */
package nc.renaelcrepus.appmanager;

public final class AppConstants3 {
    public static final String NAME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String VALUE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String DEFAULT_NAME;
    public static final AppConstants3 INSTANCE;
    public static final KeyValueStore REGISTRY;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        DEFAULT_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new AppConstants3();
        String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        REGISTRY = KeyValueStore.factory.create(s);
    }
}
