/*
 * Calls setOffset(oldLevel, newLevel) on each IScanService in the set, so every battery listener
 * hears the old and the new level in one pass.
 */
package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

import java.util.Set;

/** Tells the battery listeners the level changed (IScanService.setOffset(old, new)). */
public final class LevelChangeNotifier implements Runnable {
   public final Set<IScanService> services;
   public final int oldLevel;
   public final int newLevel;

   @Override
   public final void run() {
      for (IScanService service : services) {
         try {
            // A listener whose call throws RemoteException is logged and skipped; the rest are
            // still told.
            service.setOffset(oldLevel, newLevel);
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }
   }

   public LevelChangeNotifier(Set<IScanService> services, int oldLevel, int newLevel) {
      this.services = services;
      this.oldLevel = oldLevel;
      this.newLevel = newLevel;
   }
}
