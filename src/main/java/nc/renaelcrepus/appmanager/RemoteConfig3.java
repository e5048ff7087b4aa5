/*
 * Parses a map into a rank and a table of LaunchConfig entries keyed by priority. rank falls back
 * to -1, and entries stays null when the list is absent or empty.
 */
package nc.renaelcrepus.appmanager;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public class RemoteConfig3 {
    public SparseArray<LaunchConfig> entries;
    public int rank = -1;

    public RemoteConfig3(Map<String, ? extends Object> map) {
        this.rank = DimenUtils.getInt(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List list = DimenUtils.getList(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (list != null && list.size() > 0) {
            SparseArray<LaunchConfig> sparseArray = new SparseArray<>();
            // Each element must be a Map. An entry is kept only if it has a non-negative priority
            // and either an action or a class name. Entries that share a priority overwrite each
            // other: priorities 2, 0, 2 give two entries, and key 2 holds the third element.
            for (Map map2 : (List<Map>) list) {
                LaunchConfig launchConfig = new LaunchConfig(map2);
                if (launchConfig.priority >= 0 && (launchConfig.action != null || launchConfig.className != null)) {
                    sparseArray.put(launchConfig.priority, launchConfig);
                }
            }
            // Assigned even when every element was rejected, which leaves an empty but non-null
            // array.
            this.entries = sparseArray;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.rank);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.entries);
        return HashUtils.combine(new byte[]{}, new byte[]{}, sb);
    }
}
