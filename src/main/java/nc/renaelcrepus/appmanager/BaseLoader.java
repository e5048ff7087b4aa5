package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads a list of items and processes them on threadCount threads: loadMedia() starts it on a thread of
 * its own; each result goes to onResult(false, result) in the items' order, then onResult(true, null).
 */
public abstract class BaseLoader {
    public final int threadCount;

    public BaseLoader(int threadCount) {
        this.threadCount = threadCount;
    }

    public abstract List<?> loadItems();

    public abstract Object processItem(int index, Object item);

    public abstract void onResult(boolean finished, Object result);

    public final void loadMedia() {
        new Thread(() -> {
            ExecutorService pool = Executors.newFixedThreadPool(threadCount);
            List<Future<Object>> results = new ArrayList<>();
            try {
                List<?> items = loadItems();
                for (int i = 0; i < items.size(); i++) {
                    final int index = i;
                    final Object item = items.get(i);
                    results.add(pool.submit(() -> processItem(index, item)));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            for (Future<Object> result : results) {
                try {
                    onResult(false, result.get());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            pool.shutdown();
            onResult(true, null);
        }).start();
    }
}
