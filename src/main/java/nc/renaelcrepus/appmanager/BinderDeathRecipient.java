/*
 * The removal is posted to BatteryMonitor's work handler rather than done inline, so
 * BinderRemoveTask edits the callback map on that handler's thread.
 */
package nc.renaelcrepus.appmanager;

import android.os.IBinder;

/** Drops a battery listener whose process died. */
public final class BinderDeathRecipient implements IBinder.DeathRecipient {
   public final IBinder binder;

   @Override
   public final void binderDied() {
      BatteryMonitor.workHandler.post(new BinderRemoveTask(binder));
   }

   public BinderDeathRecipient(IBinder binder) {
      this.binder = binder;
   }
}
