/*
 * Builds a config from a map and picks a thread count by looking up one of the map's string values
 * in a fixed table of two known modes.
 */
package nc.renaelcrepus.appmanager;

import java.util.HashMap;
import java.util.Map;

public class ScanModeConfig extends MapEntry {

    public final static Map<String, Integer> THREAD_COUNTS = new HashMap<>();

    static {
        THREAD_COUNTS.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 16);
        THREAD_COUNTS.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
    }

    public int threadCount;

    public ScanModeConfig(final Map<String, ?> map) {
        super(map);

        final String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        String value = DimenUtils.getValue(map, null, key);

        // An unknown or missing value leaves threadCount at its default 0; only the two table keys
        // give 16 or 4.
        if (THREAD_COUNTS.containsKey(value)) {
            threadCount = THREAD_COUNTS.get(value);
        }
    }
}
