/*
 * Holds scan state in static fields: scan times, a running flag, the current loader, and
 * thread-safe lists of junk, large, cached and selected files. groupByDirectory and the two
 * getters read these lists and return new collections, so callers can add or remove entries
 * without changing the shared lists.
 */
package nc.renaelcrepus.appmanager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * Singleton registry that stores scan results and groups
 * the junk files by their parent directory.
 */
public final class ScanRegistry {

    public static long lastScanTime;
    public static long scanStartTime;
    public static long scanEndTime;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final ScanRegistry instance = new ScanRegistry();
    /**
     * Both names refer to the same object.
     */
    public static final ScanRegistry INSTANCE = instance;

    public static AtomicBoolean scanning = new AtomicBoolean(false);
    // the running scan, whose listener a new screen takes over
    public static MediaLoader loader;

    public static final CopyOnWriteArrayList<FileEntry> junkFiles = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<FileEntry> largeFiles = new CopyOnWriteArrayList<>();
    public static CopyOnWriteArrayList<FileEntry> cachedFiles = new CopyOnWriteArrayList<>();
    public static CopyOnWriteArrayList<FileEntry> selectedFiles = new CopyOnWriteArrayList<>();

    /**
     * Groups junk files by parent path and keeps the order in which each parent is first seen. For
     * example, /a/x.log, /b/y.tmp and /a/z.log give {/a: [x.log, z.log], /b: [y.tmp]}. A path with
     * no parent, such as a bare file name, fails the null check.
     */
    public final Map<String, List<FileEntry>> groupByDirectory() {
        Map<String, List<FileEntry>> groups = new LinkedHashMap<>();
        // Iterating a CopyOnWriteArrayList walks a snapshot, so files added during grouping are
        // skipped instead of causing an exception.
        for (FileEntry entry : junkFiles) {
            String parent = new File(entry.path).getParent();
            Preconditions.checkNotNull(parent,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<FileEntry> group = groups.get(parent);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(parent, group);
            }
            group.add(entry);
        }
        return groups;
    }

    public final ArrayList<FileEntry> getJunkFiles() {
        return new ArrayList<FileEntry>(junkFiles);
    }

    public final ArrayList<FileEntry> getSelectedFiles() {
        return new ArrayList<FileEntry>(selectedFiles);
    }

    /*
     * Callback interface for scan lifecycle events.
     */
    public interface ScanListener {
        void onProgress();
        void onFinish();
    }
}
