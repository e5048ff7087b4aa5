package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The similar-photo groups of the photo scan. MediaLoader puts each hashed photo in the group of a photo
 * similar to it (ImageSimilarityChecker), or in a new group with the waiting photos similar to it, or among
 * the waiting photos (pendingItems). uniqueItems are the photos selected for deletion.
 */
public final class ItemRegistry {
    public static final ItemRegistry INSTANCE = new ItemRegistry();
    public static final CopyOnWriteArrayList<PhotoHeadAdapter> groups = new CopyOnWriteArrayList<>();
    // the photos in the groups, and the sum of their sizes
    public static final CopyOnWriteArrayList<FileEntry> items = new CopyOnWriteArrayList<>();
    public static long lastUpdate;
    public static final CopyOnWriteArrayList<FileEntry> pendingItems = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<FileEntry> uniqueItems = new CopyOnWriteArrayList<>();
    public static Callback callback;

    // Takes the waiting photos similar to the entry out of pendingItems; null when there is none.
    public static List<FileEntry> removeSimilar(FileEntry entry) {
        List<FileEntry> similar = new ArrayList<>();
        for (FileEntry pending : pendingItems) {
            if (ImageSimilarityChecker.INSTANCE.isSimilar(entry, pending)) {
                similar.add(pending);
            }
        }
        pendingItems.removeAll(similar);
        return similar.isEmpty() ? null : similar;
    }

    // The size of the photos selected for deletion.
    public static long sumSizes() {
        long size = 0;
        for (FileEntry entry : uniqueItems) {
            size += entry.timestamp;
        }
        return size;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> copyGroups() {
        return new ArrayList<>((List<T>) (List<?>) groups);
    }

    public interface Callback {
        // a photo of the groups was opened: its index in items
        void onProgress(int index);

        void onSizeChanged(long size, int count);
    }
}
