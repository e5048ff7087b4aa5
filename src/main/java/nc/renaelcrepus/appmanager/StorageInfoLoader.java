/*
 * Holds what an app storage scan needs: the application context, a StorageInfoProvider, and an LRU
 * cache whose removals are reported to a StorageListener. The presenter and listener must be
 * non-null, and CleanApplication.appContext must already be set before construction, or the checks
 * fail.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class StorageInfoLoader {
   public final Context context;
   public final AppFilter2 presenter;
   public final StorageListener listener;
   public final StorageInfoProvider sizeTracker;
   public final LruStorageCache<String, AppStorageInfo> storageCache;
   public boolean loading;

   public StorageInfoLoader(AppFilter2 presenter, StorageListener listener) {
      Checks.checkNotNull(presenter, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Checks.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.presenter = presenter;
      this.listener = listener;
      Context appContext = CleanApplication.appContext;
      Checks.checkExpressionNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.context = appContext;
      this.sizeTracker = new StorageInfoProvider();
      // The cache passes 12 to the ScanTask constructor, and every entry it removes is reported to
      // the listener.
      this.storageCache = new ScanTask(12) {
         // A non-null value is reported through onStorageInfo. A null value is reported as
         // onError(null) only when evicted is true, and is otherwise ignored.
         @Override
         public void onEntryRemoved(boolean evicted, Object value) {
            AppStorageInfo info = (AppStorageInfo) value;
            if (info != null) {
               StorageInfoLoader.this.listener.onStorageInfo(info);
            } else if (evicted) {
               StorageInfoLoader.this.listener.onError((CleanError)null);
            }

         }
      };
   }

   // the scan's pipeline, with the loader it works for
   public abstract class ScanTask extends LruStorageCache {
      public final StorageInfoLoader scanner = StorageInfoLoader.this;

      public ScanTask(int threadCount) {
         super(threadCount);
      }
   }

   public interface StorageListener {
      void onError(CleanError error);

      void onStorageInfo(AppStorageInfo info);
   }
}
