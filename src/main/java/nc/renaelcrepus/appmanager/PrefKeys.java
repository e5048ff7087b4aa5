/*
 * Keeps one shared, scored store of actions and a key-value store, both built in the static
 * initializer. The initializer reads a score map from ConfigReader and gives it to the ranked
 * store. register then adds actions to that store.
 */
package nc.renaelcrepus.appmanager;

import java.util.HashMap;
import java.util.Map;

/*
 * Holds a ranked store of actions, scored from a configured map,
 * together with a key-value store.
 */
public final class PrefKeys {

    public static final String KEY_FIRST;
    public static final String KEY_SECOND;
    public static final String KEY_THIRD;
    public static final String KEY_FOURTH;
    public static final PrefKeys instance;
    public static final KeyValueStore store;
    public static final RankedItemStore<AbstractAction> registry;

    /**
     * Rejects a null action before adding it to the shared ranked store.
     */
    public final void register(AbstractAction action) {
        Preconditions.checkNotNullParameter(action,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        registry.addItem(action);
    }

    static {
        KEY_FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_THIRD = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_FOURTH = StringDecoder.decode(new byte[]{}, new byte[]{});
        instance = new PrefKeys();
        store = KeyValueStore.factory.create(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        registry = new RankedItemStore<AbstractAction>(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null map throws here, which fails class initialization, so every later use of PrefKeys
        // fails as well. A map that is not a HashMap fails the cast below.
        Map scoreMap = ConfigReader.getMap(new HashMap<>(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scoreMap == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        registry.setScores((HashMap) scoreMap);
    }
}
