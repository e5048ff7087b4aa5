package nc.renaelcrepus.appmanager;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The pipeline of the installed-app storage scan: InstalledAppScanTask puts each app's sizes in resultQueue and
 * endMarker after the last one; StorageSizeWorker keeps them in entries and hands each on through
 * onEntryRemoved(false, value), then onEntryRemoved(true, null) at the end.
 */
public abstract class LruStorageCache<K, V> {
    public final int threadCount;
    public final List<V> entries = new CopyOnWriteArrayList<>();
    // the threads at work, 0 when the pipeline is idle
    public final AtomicInteger state = new AtomicInteger(0);
    public final BlockingQueue<Object> resultQueue = new LinkedBlockingQueue<>();
    public final Object endMarker = new Object();

    public LruStorageCache(int threadCount) {
        this.threadCount = threadCount;
    }

    public abstract void onEntryRemoved(boolean evicted, V value);
}
