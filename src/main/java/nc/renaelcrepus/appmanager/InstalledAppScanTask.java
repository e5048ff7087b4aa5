/*
 * Lists installed applications, keeps those the scanner's presenter allows, and queries storage
 * for each kept package on several worker threads. Each worker takes the next unclaimed index from
 * a shared counter and puts each non-null AppStorageInfo on task.resultQueue. task.endMarker is
 * put on the queue once, after every worker has run out of indexes, or at once if no package
 * passed the filter. task.state counts running work: each worker adds one before it starts and
 * removes it when it leaves, and run removes one for itself at its end.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class InstalledAppScanTask implements Runnable {
    public final LruStorageCache task;

    public InstalledAppScanTask(LruStorageCache task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The cast throws ClassCastException unless the task passed in is a
        // StorageInfoLoader.ScanTask.
        StorageInfoLoader.ScanTask scanTask = (StorageInfoLoader.ScanTask) task;
        final List<String> packageNames = new ArrayList<>();
        PackageManager packageManager = scanTask.scanner.context.getPackageManager();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            AppFilter2 appFilter = scanTask.scanner.presenter;
            Preconditions.checkExpressionNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Packages the filter rejects are never queried, and no result is queued for them.
            if (!appFilter.isAppAllowed(info)) {
                continue;
            }
            String packageName = info.packageName;
            Preconditions.checkExpressionNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            packageNames.add(packageName);
        }
        // With nothing to query, no worker is started, so the end marker must be queued here or a
        // consumer waiting for it would never see it.
        if (packageNames.isEmpty()) {
            try {
                task.resultQueue.put(task.endMarker);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // Workers share one index counter; the last worker to finish posts the end marker.
            final AtomicInteger nextIndex = new AtomicInteger(0);
            // Each worker decrements this once, when it first gets an index past the end. With 3
            // threads and 5 packages, indexes 0 to 4 are handed out, then the count goes 3, 2, 1,
            // 0, and only the worker that reaches 0 queues the marker.
            final AtomicInteger remainingThreads = new AtomicInteger(task.threadCount);
            int threadCount = task.threadCount;
            for (int i = 0; i < threadCount; i++) {
                // The count goes up before start(), so task.state already includes the worker
                // before its thread runs.
                task.state.incrementAndGet();
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        while (true) {
                            // getAndIncrement hands each index to exactly one worker, so no
                            // package is queried twice.
                            int index = nextIndex.getAndIncrement();
                            if (index >= packageNames.size()) {
                                if (remainingThreads.decrementAndGet() == 0) {
                                    try {
                                        task.resultQueue.put(task.endMarker);
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                task.state.decrementAndGet();
                                return;
                            }
                            try {
                                String packageName = packageNames.get(index);
                                StorageInfoLoader.ScanTask worker = (StorageInfoLoader.ScanTask) task;
                                AppStorageInfo storageInfo = null;
                                Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                StorageInfoLoader scanner = worker.scanner;
                                // While scanner.loading is true, the query is skipped and nothing
                                // is queued, but the index is still used up.
                                if (!scanner.loading) {
                                    storageInfo = scanner.sizeTracker.queryAppStorage(packageName);
                                }
                                if (storageInfo != null) {
                                    task.resultQueue.put(storageInfo);
                                }
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }
        // Only this method's own share is removed here; the workers remove theirs when they
        // finish.
        task.state.decrementAndGet();
    }
}
