/*
 * Reads per-app storage sizes and runs a package-data operation through PackageManager methods
 * found by reflection, turning their asynchronous binder callbacks into blocking calls. The
 * constructor resolves three methods by decoded name, each taking a package name and an observer;
 * a method that cannot be found stays null, and the matching call then returns false or null. Each
 * call creates its own lock, condition and result holder, passes them to a StatsCallback or
 * DeleteCallback, and waits up to one second for the callback to signal.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;

import com.oh.clean.data.AppStorageInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class PackageSizeProvider implements StorageStatsSource {
   public static final String TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
   public final Context context;
   public Method getStatsMethod;
   public Method clearCacheMethod;
   public Method deleteCacheMethod;

   public PackageSizeProvider(Context context) {
      Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.context = context;
      Preconditions.checkExpressionNotNull(
         context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{})
      );

      // Each lookup has its own try, so one missing method does not stop the others from being
      // resolved.
      try {
         Class cls = context.getPackageManager().getClass();
         this.getStatsMethod = cls.getMethod(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            String.class,
            IPackageStatsObserver.class
         );
         Method method = this.getStatsMethod;
         if (method != null) {
            // setAccessible(true) lifts Java access checks on the later reflective invoke.
            method.setAccessible(true);
         }
      } catch (Exception e) {
         e.printStackTrace();
         StringDecoder.decode(new byte[]{}, new byte[]{});
         String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
      }

      try {
         Class cls = context.getPackageManager().getClass();
         this.clearCacheMethod = cls.getMethod(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            String.class,
            IPackageDataObserver.class
         );
         Method method = this.clearCacheMethod;
         if (method != null) {
            method.setAccessible(true);
         }
      } catch (Exception e) {
         e.printStackTrace();
         StringDecoder.decode(new byte[]{}, new byte[]{});
         String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
      }

      try {
         Class cls = context.getPackageManager().getClass();
         this.deleteCacheMethod = cls.getMethod(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            String.class,
            IPackageDataObserver.class
         );
         Method method = this.deleteCacheMethod;
         if (method != null) {
            method.setAccessible(true);
         }
      } catch (Exception e) {
         e.printStackTrace();
         StringDecoder.decode(new byte[]{}, new byte[]{});
         String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
      }
   }

   @Override
   public boolean supportsPackage(String packageName) {
      Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Only deleteCacheMethod is used here. The result starts as false, so a missing, failed or
      // late callback reports false.
      Method deleteCacheMethod = this.deleteCacheMethod;
      if (deleteCacheMethod != null) {
         // A one-element array lets the callback, which may run on another thread, hand back its
         // flag.
         boolean[] result = new boolean[]{false};
         ReentrantLock lock = new ReentrantLock();
         Condition condition = lock.newCondition();

         try {
            deleteCacheMethod.invoke(this.context.getPackageManager(), packageName, new DeleteCallback(result, lock, condition));
            lock.lock();
            // Waits at most one second; on a timeout the call returns normally and result[0] keeps
            // whatever was last written.
            condition.await(1L, TimeUnit.SECONDS);
            lock.unlock();
         } catch (Exception e) {
            e.printStackTrace();
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
         }

         return result[0];
      } else {
         return false;
      }
   }

   @Override
   public AppStorageInfo queryAppStorage(String packageName) {
      Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Method getStatsMethod = this.getStatsMethod;
      if (getStatsMethod != null) {
         // List of capacity 1 that StatsCallback fills only when the stats call succeeds.
         ArrayList list = new ArrayList<>(1);
         ReentrantLock lock = new ReentrantLock();
         Condition condition = lock.newCondition();

         try {
            getStatsMethod.invoke(
               this.context.getPackageManager(),
               packageName,
               new StatsCallback(packageName, list, lock, condition)
            );
            lock.lock();
            condition.await(1L, TimeUnit.SECONDS);
            lock.unlock();
         } catch (Exception e) {
            e.printStackTrace();
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
         }

         // An empty list stands for failure, timeout or an exception, and the caller then gets
         // null.
         return !list.isEmpty() ? (AppStorageInfo)list.get(0) : null;
      } else {
         return null;
      }
   }
}
