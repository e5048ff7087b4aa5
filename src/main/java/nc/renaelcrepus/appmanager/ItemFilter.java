package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ItemFilter {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static ArrayList<ItemEntry> filterItems(List<MapConfig> source, ItemGroup block, List<String> paths) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (source == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (block == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            HashMap<String, ItemEntry> hashMap = new HashMap<>();
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.addAll(paths);
            Iterator<MapConfig> it = source.iterator();
            while (it.hasNext()) {
                MapConfig next = it.next();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                boolean z2;
                if (next.type == 0) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    z2 = false;
                } else {
                    z2 = ItemTypeMatcher.matches(block, next.type);
                }
                if (z2) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Each requested path is taken at most once
                    if (paths.contains(String.valueOf(next.url))) {
                        paths.remove(String.valueOf(next.url));
                        ItemEntry fileResult = new ItemEntry();
                        fileResult.name = next.title;
                        fileResult.selected = true;
                        fileResult.path = next.url;
                        fileResult.size = next.count;
                        fileResult.index = next.index;
                        fileResult.children = next.properties;
                        hashMap.put(String.valueOf(fileResult.path), fileResult);
                    } else {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            // Results follow the order of the requested paths
            ArrayList<ItemEntry> arrayList2 = new ArrayList<>();
            Iterator<String> it2 = arrayList.iterator();
            while (it2.hasNext()) {
                String next2 = it2.next();
                ItemEntry fileResult2 = hashMap.get(next2);
                if (fileResult2 != null) {
                    arrayList2.add(fileResult2);
                }
            }
            return arrayList2;
        }
    }
}
