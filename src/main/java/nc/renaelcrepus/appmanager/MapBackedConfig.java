/*
 * Reads four fields from a map, which is also given to MapEntry, through DimenUtils helpers.
 * enabled and hidden fall back to false, label to null and level to 0. The constructor always
 * overwrites the true initial value of enabled.
 */
package nc.renaelcrepus.appmanager;

import java.util.Map;

public class MapBackedConfig extends MapEntry {
    public String label;
    public int level;
    public boolean enabled = true;
    public boolean hidden = false;

    public MapBackedConfig(Map<String, ?> map) {
        super(map);
        this.enabled = DimenUtils.getBoolean(map,
                false,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.label = DimenUtils.getString(map,
                null,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.level = DimenUtils.getInt(map,
                0,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.hidden = DimenUtils.getBoolean(map,
                false,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
