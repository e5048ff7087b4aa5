/*
 * Sends a position and sequence to every registered client; notifyDelayedStatus posts it on the
 * work thread with a 500 ms delay. It is dropped if currentSequence changed meanwhile. Otherwise
 * callbacks is copied on the work thread and the copy is walked on the main thread.
 */
package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

import java.util.Collection;
import java.util.HashSet;

public final class CallbackNotifyTask implements Runnable {
   public final int sequence;
   public final int position;

   @Override
   public final void run() {
      if (this.sequence != BatteryMonitor.currentSequence) {
         return;
      }
      Collection<IScanService> values = BatteryMonitor.callbacks.values();
      final HashSet<IScanService> services = new HashSet<>(values);
      BatteryMonitor.mainHandler.post(new Runnable() {
         @Override
         public final void run() {
            for (IScanService service : services) {
               try {
                  service.setPosition(CallbackNotifyTask.this.position, CallbackNotifyTask.this.sequence);
               } catch (RemoteException e) {
                  // A failing client is logged and skipped, and the remaining clients still get
                  // the update.
                  e.printStackTrace();
                  StringDecoder.decode(new byte[]{}, new byte[]{});
                  String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
               }
            }
         }
      });
   }

   public CallbackNotifyTask(int sequence, int position) {
      this.sequence = sequence;
      this.position = position;
   }
}
