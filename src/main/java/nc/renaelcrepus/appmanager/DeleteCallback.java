/*
 * Binder observer that hands a package-data result back to a thread waiting on the shared lock and
 * condition, writing the outcome into a one-element array that the waiter reads.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class DeleteCallback extends IPackageDataObserver.Stub {
   public final boolean[] result;
   public final ReentrantLock lock;
   public final Condition condition;

   public DeleteCallback(boolean[] result, ReentrantLock lock, Condition condition) {
      this.result = result;
      this.lock = lock;
      this.condition = condition;
   }

   @Override
   public void onRemoveCompleted(String packageName, boolean succeeded) {
      Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The flag is written before signalling, so the woken thread reads the final value.
      this.result[0] = succeeded;
      // A ReentrantLock condition may only be signalled while its lock is held, so the lock is
      // taken around the signal.
      this.lock.lock();
      this.condition.signal();
      this.lock.unlock();
   }
}
