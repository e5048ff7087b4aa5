/*
 * Drains cache.resultQueue on its own thread, blocking in take until the cache's endMarker
 * arrives, and reports each item through onEntryRemoved(false, item).
 */
package nc.renaelcrepus.appmanager;

/** Hands on each result of the storage scan pipeline in turn, then its end. */
public final class StorageSizeWorker implements Runnable {
    public final LruStorageCache cache;

    public StorageSizeWorker(LruStorageCache cache) {
        this.cache = cache;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        try {
            // The end marker is matched by identity and is never added to entries.
            for (Object item = cache.resultQueue.take(); item != cache.endMarker; item = cache.resultQueue.take()) {
                cache.entries.add(item);
                cache.onEntryRemoved(false, item);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached after the marker or after an interrupt, so the final report and the state
        // decrement happen either way.
        cache.onEntryRemoved(true, null);
        cache.state.decrementAndGet();
    }
}
