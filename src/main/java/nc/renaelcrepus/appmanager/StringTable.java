/*
 * Holds four string constants decoded when the class is first loaded, together with one shared
 * instance and a static map that starts empty.
 */
package nc.renaelcrepus.appmanager;

import java.util.HashMap;

public final class StringTable {
    /**
     * A plain HashMap with no locking, so concurrent writers need outside synchronization.
     */
    public static final HashMap<String, String> cache;
    public static final StringTable INSTANCE;
    public static final String TEXT_ONE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TEXT_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TEXT_THREE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TEXT_FOUR = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new StringTable();
        cache = new HashMap<>();
    }
}
