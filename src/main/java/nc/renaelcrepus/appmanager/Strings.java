package nc.renaelcrepus.appmanager;

import java.util.HashMap;

/**
 * Values of the encrypted settings file bundled in the APK, read once by MainActivity.onBackPressed
 * (primaryKey and secondaryKey of its JSON); defaultValue when the file holds no value.
 */
public final class Strings {
    public static final Strings INSTANCE = new Strings();
    public static final String primaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String defaultValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final HashMap<String, String> values = new HashMap<>();
}
