/*
 * Receives progress and error callbacks from an AsyncTaskRunner for AccAcquireActivity and turns
 * them into UI actions on that activity. onError posts finishAcquire, which hides the activity's
 * state holder. onProgress posts restartAcquire and logs an event. restartAcquire advances or
 * flags the guide view, then relaunches AccAcquireActivity and exits the current instance. Both UI
 * actions are posted to the activity's uiHandler, so they run on that handler's thread rather than
 * the caller's.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.accacquire.AccAcquireActivity;

public final class AcquireCallbackImpl implements AsyncTaskRunner.ProgressCallback {
   @Override
   public void onFinish(int code, boolean success, String message) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
   }

   @Override
   public void onCancel() {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
   }

   public static final void finishAcquire(AccAcquireActivity activity) {
      Checks.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.stateHolder.hide();
   }

   /**
    * finishStepTimed is scheduled 500 ms later only when the guide is on its last step, where
    * stepIndex equals steps.size() - 1 (for example index 2 of 3 steps). On any earlier step the
    * method only sets hidePending.
    */
   public static final void restartAcquire(AccAcquireActivity activity) {
      Checks.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      AcquireGuideView guideView = activity.stateHolder.guideView;
      if (guideView != null) {
         if (guideView.stepIndex == guideView.steps.size() - 1) {
            guideView.postDelayed(() -> AcquireGuideView.finishStepTimed(guideView), 500L);
         } else {
            guideView.hidePending = true;
         }
      }

      Intent intent = new Intent(activity, AccAcquireActivity.class);
      // The flags are FLAG_ACTIVITY_SINGLE_TOP, FLAG_ACTIVITY_CLEAR_TOP and
      // FLAG_ACTIVITY_NEW_TASK, so an existing instance in the task is reused and the activities
      // above it are cleared.
      intent.addFlags(536870912 | 67108864 | 268435456);
      activity.startActivity(intent);
      activity.exitActivity();
   }

   @Override
   public void onError(int code) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      Checks.checkState(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
      final AccAcquireActivity activity = this.activity;
      activity.uiHandler.post(() -> finishAcquire(activity));
   }

   @Override
   public void onStart() {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
   }

   /**
    * Every progress report schedules a restart of the acquire flow, whatever the progress and
    * total values are.
    */
   @Override
   public void onProgress(int progress, int total) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      final AccAcquireActivity activity = this.activity;
      activity.uiHandler.post(() -> {
         restartAcquire(activity);
      });
      EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (progress > 0) {
         StringDecoder.decode(new byte[]{}, new byte[]{});
      }

   }

   public AcquireCallbackImpl(AccAcquireActivity activity) {
      this.activity = activity;
   }

   public final AccAcquireActivity activity;
}
