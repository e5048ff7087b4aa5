/*
 * Observer for a package-stats request that, on success, copies the sizes into an AppStorageInfo
 * added to the caller's shared list, then wakes the waiting thread.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.oh.clean.data.AppStorageInfo;

import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class StatsCallback extends IPackageStatsObserver.Stub {
   public final String packageName;
   public final List list;
   public final ReentrantLock lock;
   public final Condition condition;

   @Override
   public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
      Preconditions.checkNotNull(pStats, StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (succeeded) {
         AppStorageInfo info = new AppStorageInfo();
         // The app label is resolved from the stored package name, not from pStats.
         info.setAppName(PackageLabelResolver.INSTANCE.getAppLabel(this.packageName));
         info.setPackageName(this.packageName);
         info.cacheSize = pStats.cacheSize;
         info.totalSize = pStats.codeSize;
         info.dataSize = pStats.dataSize;
         this.list.add(info);
      }

      // The signal is sent even on failure, so the waiter returns at once with an empty list;
      // signal needs the lock held.
      this.lock.lock();
      this.condition.signal();
      this.lock.unlock();
   }

   public StatsCallback(String packageName, List list, ReentrantLock lock, Condition condition) {
      this.packageName = packageName;
      this.list = list;
      this.lock = lock;
      this.condition = condition;
   }
}
