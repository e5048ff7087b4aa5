/*
 * Built with a listener set and the old and new temperature, then run to call setSize(old, new) on
 * each IScanService in that set.
 */
package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

import java.util.Set;

/** Tells the battery listeners the temperature changed (IScanService.setSize(old, new)). */
public final class TemperatureChangeNotifier implements Runnable {
   /**
    * The set is kept by reference, so run tells the listeners present when it executes.
    */
   public final Set<IScanService> services;
   public final int oldTemperature;
   public final int newTemperature;

   @Override
   public final void run() {
      for (IScanService service : services) {
         try {
            service.setSize(oldTemperature, newTemperature);
         } catch (RemoteException e) {
            // A failing listener is only printed, and the loop goes on to the rest.
            e.printStackTrace();
         }
      }
   }

   public TemperatureChangeNotifier(Set<IScanService> services, int oldTemperature, int newTemperature) {
      this.services = services;
      this.oldTemperature = oldTemperature;
      this.newTemperature = newTemperature;
   }
}
