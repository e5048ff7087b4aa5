/*
 * Runs on BatteryMonitor's work thread and stores the binder's IScanService proxy in callbacks;
 * adding the same binder again replaces its earlier entry.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;

import java.util.Map;

public final class BinderRegisterTask implements Runnable {
   public final IBinder binder;

   @Override
   public final void run() {
      Map<IBinder, IScanService> callbacks = BatteryMonitor.callbacks;
      IBinder binder = this.binder;
      IScanService service = IScanService.Stub.asInterface(binder);
      callbacks.put(binder, service);
   }

   public BinderRegisterTask(IBinder binder) {
      this.binder = binder;
   }
}
