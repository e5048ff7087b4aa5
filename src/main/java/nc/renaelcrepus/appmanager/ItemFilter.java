/*
 * Selects the configs whose type matches a block and whose url was requested, turns each into a
 * selected ItemEntry, and returns them in the order the paths were requested. A copy of paths is
 * taken before matching, because each matched url is removed from the caller's list. The copy then
 * drives the final ordering through a map keyed by path.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ItemFilter {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * source and block must be non-null. paths must also be non-null, since it is copied with
     * addAll.
     */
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
                boolean matched;
                // A config of type 0 never matches, and the matcher is not consulted for it.
                if (next.type == 0) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    matched = false;
                } else {
                    matched = ItemTypeMatcher.matches(block, next.type);
                }
                if (matched) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Each requested path is taken at most once
                    if (paths.contains(String.valueOf(next.url))) {
                        // Removing the url sends any later config with the same url to the else
                        // branch, so the first matching config wins.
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
            ArrayList<ItemEntry> orderedEntries = new ArrayList<>();
            Iterator<String> pathIterator = arrayList.iterator();
            while (pathIterator.hasNext()) {
                String requestedPath = pathIterator.next();
                // A path with no matching config gives null here and is left out. A path listed
                // twice yields the same entry twice.
                ItemEntry entry = hashMap.get(requestedPath);
                if (entry != null) {
                    orderedEntries.add(entry);
                }
            }
            return orderedEntries;
        }
    }
}
