/*
 * Holds two static string constants, both set once in the static initializer from decoded byte
 * data, and one shared instance built after them.
 */
package nc.renaelcrepus.appmanager;

public final class AppConstants2 {

    public static final String firstKey;
    public static final String secondKey;
    public static final AppConstants2 INSTANCE;

    static {
        firstKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        secondKey = StringDecoder.decode(new byte[]{}, new byte[]{});

        final AppConstants2 instance = new AppConstants2();
        INSTANCE = instance;
    }
}
