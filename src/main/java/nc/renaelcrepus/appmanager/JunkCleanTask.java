/*
 * Starts a clean of a target through a clean service and reports found junk and completion to a
 * CleanCallback. Only one run is active at a time: currentCallback marks it, and finishRunnable
 * clears it. A BooleanFlag shared with JunkScanCallback makes sure onFinished is delivered at most
 * once, whether the finish comes from a clean error, from the service task or from the timeout.
 * Callbacks are posted to handler when one is set and are otherwise called directly. When no
 * service is held yet, the service is bound first and the action is deferred until it connects.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import kotlin.jvm.internal.Intrinsics;

public final class JunkCleanTask {
   public static final String CACHE_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String RESIDUAL_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String TYPE_WX = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String TYPE_QQ = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String TYPE_SHORT_VIDEO = StringDecoder.decode(new byte[]{}, new byte[]{});
   /**
    * While this is true, startClean returns at once and the finish runnable does nothing.
    */
   public boolean cancelled;
   /**
    * This is non-null while a clean is running and is set back to null by the finish runnable,
    * which lets a new startClean go ahead.
    */
   public AppCleanCallback.CleanCallbackStub currentCallback;
   /**
    * This is the optional thread target for callbacks; null means callbacks run on whatever thread
    * triggers them.
    */
   public final Handler handler;
   public final Handler mainHandler;

   public JunkCleanTask(Handler handler) {
      this.handler = handler;
      this.mainHandler = new Handler(Looper.getMainLooper());
   }

   /**
    * Neither argument is read here: handler is left null, so callbacks from this task are invoked
    * directly.
    */
   public JunkCleanTask(Handler handler, int flags) {
      this.handler = null;
      this.mainHandler = new Handler(Looper.getMainLooper());
   }

   public final void startClean(String target, JunkCleanTask.CleanCallback callback) {
      if (this.cancelled) {
         return;
      }

      if (callback == null) {
         return;
      }

      // A second start while a run is active is ignored, and its callback is never called.
      if (this.currentCallback != null) {
         return;
      }

      // This flag is shared by the finish runnable and the scan callback. Once it is true, later
      // junk reports and finish attempts are dropped.
      BooleanFlag done = new BooleanFlag();
      done.value = false;
      Runnable finishRunnable = new Runnable() {
         @Override
         public final void run() {
            if (!JunkCleanTask.this.cancelled) {
               if (!done.value) {
                  done.value = true;
                  // This removes everything queued on mainHandler, including the 60-second
                  // timeout, so the timeout cannot fire after a normal finish.
                  JunkCleanTask.this.mainHandler.removeCallbacksAndMessages(null);
                  JunkCleanTask.this.currentCallback = null;
                  Handler postHandler = JunkCleanTask.this.handler;
                  if (postHandler != null) {
                     postHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                           callback.onFinished();
                        }
                     });
                  } else {
                     callback.onFinished();
                  }
               }
            }
         }
      };
      JunkScanCallback scanCallback = new JunkScanCallback(this, done, callback, finishRunnable);
      this.currentCallback = scanCallback;
      // The action carries both the finish runnable and the scan callback. It runs at once when a
      // service is already held, or after the bind connects.
      ServiceAction action = new CleanServiceTask(finishRunnable, target, scanCallback);
      Intrinsics.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
      CleanServiceApi service = CleanTaskHolder.service;
      if (service != null) {
         action.invoke(service);
      } else {
         // bind the clean service first and run the action once it is connected
         CleanCallbackWrapper pendingAction = new CleanCallbackWrapper(action);
         Context context = CleanApplication.appContext;
         Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Intent intent = new Intent(context, CleanService.class);
         Context bindContext = CleanApplication.appContext;
         Intrinsics.checkNotNullExpressionValue(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the service if it is not
         // running.
         bindContext.bindService(intent, new CleanerServiceConnection(pendingAction), 1);
      }

      // finish anyway after 60 seconds
      this.mainHandler.postDelayed(new Runnable() {
         @Override
         public final void run() {
            finishRunnable.run();
         }
      }, 60000L);
   }

   /**
    * onJunkFound is called for each reported item; onFinished is called once per accepted run.
    */
   public interface CleanCallback {
      void onFinished();

      void onJunkFound(AppJunkInfo info);
   }
}
