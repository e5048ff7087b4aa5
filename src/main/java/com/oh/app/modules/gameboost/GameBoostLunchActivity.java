/*
 * Plays a boost animation, ends the processes of running apps when it starts, and launches the
 * package named in the starting Intent's extra when it ends. The kill loop runs on
 * ThreadPools.executor, while the launch happens in the animation end callback on the listener.
 * onResume finishes the activity on its second call, and onStop finishes it with a toast unless it
 * is already finishing. findCachedView memoises view lookups in viewCache.
 */
package com.oh.app.modules.gameboost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.ItemModel;
import nc.renaelcrepus.appmanager.ProcessUtils;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ThreadPools;

public final class GameBoostLunchActivity extends DialogActivity {
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   /**
    * Counts onResume calls; the first comes right after onCreate, so the count is 1 while the
    * animation plays.
    */
   public int resumeCount;

   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_game_boost_lunch);
      this.setSupportActionBar((Toolbar)this.findCachedView(R.id.toolbar));
      StatusBarHelper.Companion companion = StatusBarHelper.companion;
      StatusBarHelper helper = companion.create(this);
      helper.makeStatusBarTransparent();
      helper.addDimOverlay();
      companion = StatusBarHelper.companion;
      ConstraintLayout rootView = (ConstraintLayout)this.findCachedView(R.id.rootView);
      companion = StatusBarHelper.companion;
      rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      ((LottieAnimationView)this.findCachedView(R.id.boostAnimationView)).setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
      ((LottieAnimationView)this.findCachedView(R.id.boostAnimationView)).setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
      LottieAnimationView animationView = (LottieAnimationView)this.findCachedView(R.id.boostAnimationView);
      AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
         public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            // Killing processes is handed to the executor so the loop does not run on the UI
            // thread during the animation.
            ThreadPools.executor.execute(() -> killRunningApps());
         }

         // Calls ProcessUtils.killProcesses once for each app in ProcessUtils.getRunningApps.
         public static void killRunningApps() {
            Iterator iterator = ProcessUtils.getRunningApps().iterator();

            while(iterator.hasNext()) {
               ItemModel app = (ItemModel)iterator.next();
               ProcessUtils.killProcesses(app);
            }

         }

         public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // If onStop or the up button already finished the activity, for example because the
            // user left during the animation, no app is launched.
            if (!GameBoostLunchActivity.this.isFinishing()) {
               // The package name comes from an Intent extra under a decoded key;
               // getLaunchIntentForPackage returns null for a package with no launcher entry, and
               // then nothing starts.
               Intent launchIntent = GameBoostLunchActivity.this.getPackageManager().getLaunchIntentForPackage(GameBoostLunchActivity.this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
               if (launchIntent != null) {
                  GameBoostLunchActivity.this.startActivity(launchIntent);
               }
            }

         }
      };
      animationView.addAnimatorListener(listener);
      ((LottieAnimationView)this.findCachedView(R.id.boostAnimationView)).playAnimation();
      // Logs an event through TaskPool.log with a decoded name.
      TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   public View findCachedView(int id) {
      Map<Integer, View> cache = this.viewCache;
      View cached = cache.get(id);
      View result = cached;
      if (cached == null) {
         View found = this.findViewById(id);
         result = found;
         if (found != null) {
            cache.put(id, found);
            result = found;
         }
      }

      return result;
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      if (BuilderDecoder.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   public void onResume() {
      super.onResume();
      // Close once the user comes back here a second time
      if (++this.resumeCount >= 2) {
         this.finish();
      }

   }

   public void onStop() {
      super.onStop();
      if (!this.isFinishing()) {
         // The application context keeps the toast valid after this activity is gone.
         Toast.makeText(this.getApplication(), this.getString(R.string.game_boost_lunch_toast), Toast.LENGTH_LONG).show();
         this.finish();
      }

   }
}
