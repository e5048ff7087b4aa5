package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

import java.util.Set;

/** Tells the battery listeners the minutes left (to full, or of the trickle charge). */
public final class ModeNotifyTask implements Runnable {
   public final Set<IScanService> services;
   public final int mode;

   @Override
   public final void run() {
      for (IScanService service : services) {
         try {
            service.setMode(mode);
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }
   }

   public ModeNotifyTask(Set<IScanService> services, int mode) {
      this.services = services;
      this.mode = mode;
   }
}
