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
            throw null;
        }
        Preconditions.checkNotNullParameter(files, StringDecoder.decode(new byte[] {}, new byte[] {}));
        StringDecoder.decode(new byte[] {}, new byte[] {});
        // Builds a description of the deleted entries; the result is not used.
        Preconditions.stringPlus(StringDecoder.decode(new byte[] {}, new byte[] {}),
                CollectionUtils.joinToString(files, null, null, null, 0, null, null, 63));
        for (FileEntry entry : files) {
            ScanRegistry.totalSize -= entry.size;
            if (entry.isSpecial) {
                ScanRegistry.specialEntries.remove(entry);
                continue;
            }
            ScanRegistry.entries.remove(entry);
            if (ScanRegistry.selectedEntries.remove(entry)) {
                ScanRegistry.selectedSize -= entry.size;
            }
            if (ScanRegistry.markedEntries.remove(entry)) {
                ScanRegistry.markedSize -= entry.size;
            }
        }
        ItemRegistry registry = ItemRegistry.INSTANCE;
        Preconditions.checkNotNullParameter(files, StringDecoder.decode(new byte[] {}, new byte[] {}));
        for (FileEntry entry : files) {
            ItemRegistry.totalSize -= entry.size;
        }
        ItemRegistry.entries.removeAll(files);
        ItemRegistry.selectedEntries.removeAll(files);
        for (FileGroup group : ItemRegistry.groups) {
            Iterator<GroupItem> iterator = group.items.iterator();
            while (iterator.hasNext()) {
                if (files.contains(iterator.next().entry)) {
                    iterator.remove();
                }
            }
            if (group.items.isEmpty()) {
                ItemRegistry.groups.remove(group);
            }
        }
        CompleteDataHolder holder = CompleteDataHolder.INSTANCE;
        Preconditions.checkNotNullParameter(files, StringDecoder.decode(new byte[] {}, new byte[] {}));
        CompleteDataHolder.items.removeAll(files);
        if (CompleteDataHolder.currentIndex == CompleteDataHolder.items.size()) {
            CompleteDataHolder.currentIndex--;
        }
        if (callback != null) {
            callback.onDeleted();
        }
    }

    public static interface DeleteCallback {
        void onDeleted();
    }
}
