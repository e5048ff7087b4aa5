/*
 * Passes clean-service events on to a JunkCleanTask.CleanCallback. Each junk item is forwarded
 * unless the task is cancelled or the run's shared done flag is already set. Any clean error ends
 * the run through the task's finish runnable.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;
import kotlin.jvm.internal.Intrinsics;

public final class JunkScanCallback extends AppCleanCallback.CleanCallbackStub {
   public final JunkCleanTask.CleanCallback callback;
   public final BooleanFlag done;
   public final Runnable finishRunnable;
   public final JunkCleanTask task;

   public JunkScanCallback(JunkCleanTask task, BooleanFlag done, JunkCleanTask.CleanCallback callback, Runnable finishRunnable) {
      this.task = task;
      this.done = done;
      this.callback = callback;
      this.finishRunnable = finishRunnable;
   }

   @Override
   public void onAppJunkInfo(AppJunkInfo info) {
      Intrinsics.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
      JunkCleanTask cleanTask = this.task;
      if (!cleanTask.cancelled && !this.done.value) {
         Handler handler = cleanTask.handler;
         // With a handler, the item is delivered on that handler's thread; without one, it is
         // delivered on the thread that reported it.
         if (handler != null) {
            handler.post(new Runnable() {
               @Override
               public final void run() {
                  JunkScanCallback.this.callback.onJunkFound(info);
               }
            });
         } else {
            this.callback.onJunkFound(info);
         }
      }
   }

   @Override
   public void onCleanError(CleanError error) {
      // The finish runnable checks the done flag itself, so an error arriving after the timeout or
      // a normal finish has no further effect.
      this.finishRunnable.run();
   }
}
