/*
 * Holds two preference-related constants, a name and a key, plus one shared instance created when
 * the class is initialized.
 */
package nc.renaelcrepus.appmanager;

public final class PromoKeys {
    public static final String PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final PromoKeys INSTANCE;

    static {
        PromoKeys keys = new PromoKeys();
        INSTANCE = keys;
    }
}
