/*
 * Loads clean-history records. The first call reads a map from ConfigReader under recordsKey and
 * caches a copy in cachedRecords, and later calls reuse that copy without reading again. The list
 * under a nested key becomes one MapConfig per entry, and an absent or empty list gives an empty
 * result.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanHistoryReader {

    public static Map<String, ?> cachedRecords;

    public static final String recordsKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static List<MapConfig> loadRecords() {
        ArrayList<MapConfig> arrayList = new ArrayList<>();
        if (cachedRecords == null) {
            Map readMap = ConfigReader.getMap(new HashMap<>(), recordsKey);
            cachedRecords = new HashMap<>(readMap);
        }
        List readObjectList = DimenUtils.getList(cachedRecords, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (readObjectList != null && readObjectList.size() > 0) {
            for (Map map : (List<Map>) readObjectList) {
                arrayList.add(new MapConfig(map));
            }
        }
        return arrayList;
    }
}
