package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

import java.util.HashSet;

/**
 * Runs on the work thread some time after the charging state changed; if the state still holds,
 * tells the listeners on the main thread: setStatus(type) when charging started, setTimeout(type) when it stopped.
 */
public final class ChargingNotifyTask implements Runnable {
   public final boolean charging;
   public final int chargeType;

   @Override
   public final void run() {
      if (charging != BatteryMonitor.charging) {
         return;
      }
      final HashSet<IScanService> services = new HashSet<>(BatteryMonitor.callbacks.values());
      BatteryMonitor.mainHandler.post(new Runnable() {
         @Override
         public final void run() {
            for (IScanService service : services) {
               try {
                  if (charging) {
                     service.setStatus(chargeType);
                  } else {
                     service.setTimeout(chargeType);
                  }
               } catch (RemoteException e) {
                  e.printStackTrace();
               }
            }
         }
      });
   }

   public ChargingNotifyTask(boolean charging, int chargeType) {
      this.charging = charging;
      this.chargeType = chargeType;
   }
}
