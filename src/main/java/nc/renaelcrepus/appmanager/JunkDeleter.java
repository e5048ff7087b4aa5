/*
 * Deletes a batch of scanned file entries from every shared in-memory list that shows them, then
 * reports that it is done. It first hands the paths to RecycleBinStore. It then removes each entry
 * from the ScanRegistry lists while lowering their size counters, then from the ItemRegistry lists
 * and photo groups, and finally from CompleteDataHolder, before calling the optional callback.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.Iterator;

public final class JunkDeleter {
    public static final void delete(ArrayList<FileEntry> files, DeleteCallback callback) {
        Preconditions.checkNotNullParameter(files, StringDecoder.decode(new byte[] {}, new byte[] {}));
        ArrayList<String> paths = new ArrayList<String>();
        for (FileEntry entry : files) {
            paths.add(entry.path);
        }
        RecycleBinStore.INSTANCE.addToRecycleBin(paths);
        if (ScanRegistry.INSTANCE == null) {
            // throw null raises NullPointerException, so if ScanRegistry has no instance no list
            // is touched, although the paths have already been added to the recycle bin.
            throw null;
        }
        Preconditions.checkNotNullParameter(files, StringDecoder.decode(new byte[] {}, new byte[] {}));
        StringDecoder.decode(new byte[] {}, new byte[] {});
        // Builds a description of the deleted entries; the result is not used.
        Preconditions.stringPlus(StringDecoder.decode(new byte[] {}, new byte[] {}),
                op1.ㅛ(files, null, null, null, 0, null, null, 63));
        for (FileEntry entry : files) {
            // Every entry lowers this counter by its size, whichever list it sits in.
            ScanRegistry.scanEndTime -= entry.size;
            // Selected entries are removed only from largeFiles; the other lists keep them.
            if (entry.selected) {
                ScanRegistry.largeFiles.remove(entry);
                continue;
            }
            ScanRegistry.junkFiles.remove(entry);
            // The counter drops only when remove returns true, so an entry that was not in that
            // list does not lower its total.
            if (ScanRegistry.selectedFiles.remove(entry)) {
                ScanRegistry.lastScanTime -= entry.size;
            }
            if (ScanRegistry.cachedFiles.remove(entry)) {
                ScanRegistry.scanStartTime -= entry.size;
            }
        }
        Preconditions.checkNotNullParameter(files, StringDecoder.decode(new byte[] {}, new byte[] {}));
        for (FileEntry entry : files) {
            ItemRegistry.lastUpdate -= entry.size;
        }
        ItemRegistry.items.removeAll(files);
        ItemRegistry.uniqueItems.removeAll(files);
        for (PhotoHeadAdapter group : ItemRegistry.groups) {
            Iterator<SimilarPhotoAdapter> iterator = group.items.iterator();
            while (iterator.hasNext()) {
                if (files.contains(iterator.next().item)) {
                    iterator.remove();
                }
            }
            // A group left empty by the removal is dropped as well.
            if (group.items.isEmpty()) {
                ItemRegistry.groups.remove(group);
            }
        }
        Preconditions.checkNotNullParameter(files, StringDecoder.decode(new byte[] {}, new byte[] {}));
        CompleteDataHolder.items.removeAll(files);
        // Keeps the index inside the shrunken list: with 5 items left, index 6 becomes 4; an empty
        // list gives -1.
        if (CompleteDataHolder.currentIndex >= CompleteDataHolder.items.size()) {
            CompleteDataHolder.currentIndex = CompleteDataHolder.items.size() - 1;
        }
        // The callback is optional and may be null.
        if (callback != null) {
            callback.onDeleted();
        }
    }

    public static interface DeleteCallback {
        void onDeleted();
    }
}
