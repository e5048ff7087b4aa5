/*
 * Binder callback for a package-data operation. It hands the boolean outcome back to a waiting
 * thread through a one-element array, a lock and its condition, all supplied by the caller.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.IPackageDataObserver;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class SyncResultCallback extends IPackageDataObserver.Stub {

    @Override
    public void onRemoveCompleted(@NotNull String action, boolean result) {
        Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Written before signalling, so a waiter that reacquires the lock reads the outcome in
        // result[0].
        this.result[0] = result;
        this.lock.lock();
        try {
            // signal wakes only one waiter. The lock must be held while calling it, or Condition
            // throws IllegalMonitorStateException.
            this.condition.signal();
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * A waiter must hold lock while awaiting condition, and the array needs at least one element
     * for the write into result[0].
     */
    public SyncResultCallback(boolean[] zArr, ReentrantLock lock, Condition condition) {
        super();
        this.result = zArr;
        this.lock = lock;
        this.condition = condition;
    }

    public final boolean[] result;
    public final ReentrantLock lock;
    public final Condition condition;
}
