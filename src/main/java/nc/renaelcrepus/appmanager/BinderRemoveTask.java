/*
 * Removes the dead binder's entry from BatteryMonitor.callbacks; it is posted to the work handler
 * after the binder dies.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;

public final class BinderRemoveTask implements Runnable {
   public final IBinder binder;

   @Override
   public final void run() {
      BatteryMonitor.callbacks.remove(binder);
   }

   public BinderRemoveTask(IBinder binder) {
      this.binder = binder;
   }
}
