/*
 * Builds a group from a map: an integer group id, plus ConfigParams entries indexed by their
 * priority, both read through DimenUtils.
 */
package nc.renaelcrepus.appmanager;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public class ItemGroup {

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public SparseArray<ConfigParams> itemsById;
    public int groupId;

    public ItemGroup(Map<String, ?> obj) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The group id defaults to -1 when DimenUtils.getInt supplies no value.
        this.groupId = DimenUtils.getInt(obj, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final List list = DimenUtils.getList(obj, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When the list is null or empty, itemsById stays null rather than becoming an empty
        // array.
        if (list != null) {
            if (list.size() <= 0) {
                return;
            }
            final SparseArray itemsById = new SparseArray();
            for (final Map map : (List<Map>) list) {
                final String entryText = StringDecoder.decode(new byte[]{}, new byte[]{}) + map;
                final ConfigParams configParams = new ConfigParams(map);
                // SparseArray.put replaces any earlier entry with the same priority, so for
                // duplicates the last entry in the list wins.
                itemsById.put(configParams.priority, (Object)configParams);
                final String paramsText = StringDecoder.decode(new byte[]{}, new byte[]{}) + configParams;
            }
            this.itemsById = (SparseArray<ConfigParams>)itemsById;
            return;
        }
    }

    @Override
    public String toString() {
        // The text is built from the group id and the itemsById array, then passed through
        // BuilderDecoder.
        return BuilderDecoder.decode(new byte[]{-125, -67}, new byte[]{-93, -64}, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.groupId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.itemsById));
    }
}
