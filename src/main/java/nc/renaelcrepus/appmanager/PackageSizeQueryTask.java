/*
 * Reads device storage figures through StorageInfo2 and reflectively invokes a PackageManager
 * method with the total storage size and a SyncResultCallback, then blocks the handler thread for
 * up to one second waiting for a signal. The callback shares a one-element result array, a lock
 * and a condition with this method.
 */
package nc.renaelcrepus.appmanager;

import android.text.format.Formatter;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class PackageSizeQueryTask implements Runnable {

    public static final PackageSizeQueryTask INSTANCE = new PackageSizeQueryTask();

    @Override
    public final void run() {
        StorageInfo2 storageInfo = new StorageInfo2();
        Method packageSizeMethod = storageInfo.packageManagerMethod;

        // Without the reflected method there is nothing to call, so the task ends at once.
        if (packageSizeMethod == null) return;

        // A one-element array lets SyncResultCallback write the outcome back into this method's
        // local state.
        boolean[] result = new boolean[1];

        {
            ReentrantLock lock = new ReentrantLock();
            Condition condition = lock.newCondition();
            long totalStorage = storageInfo.getTotalStorageBytes();
            String decoded = StringDecoder.decode(new byte[]{}, new byte[]{});
            String formattedSize = Formatter.formatFileSize(storageInfo.context, totalStorage);
            try {
                // invoked reflectively on the PackageManager; waits up to one second for the callback
                packageSizeMethod.invoke(storageInfo.context.getPackageManager(), totalStorage, new SyncResultCallback(result, lock, condition));
                lock.lock();
                // await releases the lock while it waits and returns on a signal or after 1000 ms,
                // whichever comes first; a timeout is not treated as an error.
                condition.await(1000, TimeUnit.MILLISECONDS);
                lock.unlock();
            } catch (Exception e) {
                // Exceptions from the reflective call or the wait are caught here rather than
                // escaping into the handler thread.
                String debug = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }
            String retrieved = StringDecoder.decode(new byte[]{}, new byte[]{});
            // Holds whatever SyncResultCallback wrote; if it never wrote, the array's default of
            // false remains.
            boolean success = result[0];
            String storageStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
            long combinedValue = storageInfo.getTotalStorageBytes();
        }
    }

}
