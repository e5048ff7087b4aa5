/*
 * Singleton that collects NamedAction events into a ranked store and forwards info and warning
 * messages to EventTracker. The static block builds the key-value store and the ranked store, then
 * seeds the ranked store's scores from a map that ConfigReader fills in. The class cannot be used
 * until that block has finished. recordEvent feeds the shared eventCache, and the log methods wrap
 * each message in fixed text before handing it on.
 */
package nc.renaelcrepus.appmanager;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsReporter {
    public static final String LOG_PREFIX;
    public static final String EVENT_KEY;
    public static final String EVENT_PREFS_KEY;
    public static final KeyValueStore prefs;
    public static final RankedItemStore<NamedAction> eventCache;
    public static final AnalyticsReporter INSTANCE;

    static {
        LOG_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        EVENT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        EVENT_PREFS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        // INSTANCE is created before prefs and eventCache are assigned, so nothing that runs while
        // the instance is being built can rely on those two fields.
        INSTANCE = new AnalyticsReporter();
        prefs = KeyValueStore.Companion.getStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
        RankedItemStore<NamedAction> store = new RankedItemStore<>(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Map map = ConfigReader.getMap(new HashMap<>(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null map makes class initialization fail. Java then throws ExceptionInInitializerError
        // on first use, and every later use of the class throws NoClassDefFoundError.
        if (map == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // setScores takes a HashMap, so ConfigReader must return one here; any other Map type
        // throws ClassCastException during class initialization.
        store.setScores((HashMap) map);
        eventCache = store;
    }

    /**
     * Rejects null, then adds the event to the one shared eventCache, which ranks it using the
     * scores seeded at class load.
     */
    public final void recordEvent(NamedAction event) {
        Preconditions.checkNotNullParameter(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
        eventCache.addItem(event);
    }

    public final void logInfo(String info) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The message goes between two fixed strings, so the result reads prefix, message, suffix.
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + info + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void logDebug(String info) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void logWarning(String info) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + info + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
