/*
 * Builds a configuration from a string-keyed map. Each field is read through DimenUtils helpers
 * with a default used when the value is absent, and numeric list entries are collected into
 * properties.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapConfig {
    public int type;
    public String title;
    public String url;
    public List<Integer> properties;
    public int count;
    /**
     * Starts at -1, and the constructor also reads it with -1 as the default.
     */
    public int index = -1;

    public MapConfig(Map<String, ?> sp) {
        this.type = DimenUtils.getInt(sp, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DimenUtils.getInt(sp, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        title = DimenUtils.getString(sp, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        url = DimenUtils.getString(sp, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        count = DimenUtils.getInt(sp, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.index = DimenUtils.getInt(sp, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<Integer> ints = new ArrayList<>();
        // List numbers arrive as Double, so only Double entries are kept and truncated, for
        // example 3.7 becomes 3. If the list is absent, properties stays null rather than empty.
        List list = DimenUtils.getList(sp, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (list != null) {
            for (Object o : list) {
                if (o instanceof Double) {
                    int type = ((Double) o).intValue();
                    ints.add(type);
                }
            }

            properties = ints;
        }

    }
}
