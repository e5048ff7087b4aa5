package nc.renaelcrepus.appmanager;

import java.util.Map;

/**
 * Base of the rule parts read from a map of the rule config (MapBackedConfig, ScanModeConfig); each reads its own keys.
 */
public class MapEntry {
    public MapEntry(Map<String, ?> map) {
    }
}
