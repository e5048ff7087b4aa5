/*
 * Shows a short animated "done" screen and then hands off to the list screen. onCreate reads the
 * pending result item from DonePageLauncher and builds a list of content animators: text fades, a
 * size count-up, and star pop-ins. It then posts startHexagonAnimations to the root view. That
 * method plays the hexagon's own animator set alongside the content set, and when the hexagon set
 * ends it calls openListAndFinish, which opens DonePageLiteListActivity with no transition and
 * finishes this activity. Every view lookup goes through findCachedView, which keeps found views
 * in viewCache; onStop cancels the stored content set.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.donepage.list.DonePageLiteListActivity;
import com.oh.app.modules.donepage.view.DoneHexagonView;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appmanager.Action;
import nc.renaelcrepus.appmanager.AnimatorEndListener;
import nc.renaelcrepus.appmanager.BaseSizeItem;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ByteSizeItem;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DoneHexagonAnimatorListener;
import nc.renaelcrepus.appmanager.DonePageLauncher;
import nc.renaelcrepus.appmanager.EventTracker;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.HexagonAnimatorListener2;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.PhoneBoostResultItem;
import nc.renaelcrepus.appmanager.PointHolder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;

/**
 * Dialog-style activity whose static helpers take the activity as a parameter, so the lambdas and
 * listeners in onCreate can reach its views through findCachedView.
 */
public final class DonePageLitePreActivity extends DialogActivity {
   /**
    * Created in the constructor with the no-argument Handler, so it is bound to the looper of the
    * constructing thread; onDestroy clears everything queued on it.
    */
   public final Handler handler;
   /**
    * Run at most once by onResume, which then resets it to null; it is public so other code can
    * assign it before the activity resumes.
    */
   public Runnable pendingRunnable;
   /**
    * Holds the content AnimatorSet built in startHexagonAnimations; the hexagon's own set is
    * stored on the hexagon view instead, so onStop cancels only this one.
    */
   public AnimatorSet animatorSet;
   /**
    * Map from view id to the view found for it, filled lazily by findCachedView; it keeps
    * insertion order.
    */
   public Map<Integer,View> viewCache = new LinkedHashMap<>();

   /**
    * Builds the handler eagerly so it exists for the whole lifetime that onDestroy later cleans
    * up.
    */
   public DonePageLitePreActivity() {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      this.handler = new Handler();
   }

   /**
    * Per-frame listener for the small-number ByteSizeItem count-up. It multiplies the item's size
    * by the animated value (running 0 to 1), truncates to a long, formats it, and splits the text
    * on a space into number and unit. For example, a value of 0.25 with a size of 4000 sends 1000
    * to the formatter. The split result replaces holder.point, and index 0 and index 1 go to
    * sizeText and unitText, so the formatted text must contain at least two space-separated
    * tokens.
    */
   public static final void updateSizeTextForOu(PointHolder holder, BaseSizeItem item, DonePageLitePreActivity activity, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ByteSizeFormatter formatter = ByteSizeFormatter.INSTANCE;
      // The cast only holds because onCreate registers this listener in the ByteSizeItem branch
      // alone.
      float totalSize = ((ByteSizeItem)item).size;
      Object animatedValue = animator.getAnimatedValue();
      if(animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      // Overwrites the holder on every frame, so it always holds the tokens of the latest frame,
      // not those of the final size.
      holder.point = StringUtils.split(formatter.format((long)((Float)animatedValue * totalSize), true), new String[]{" "}, false, 0, 6);
      ((TypefaceTextView)activity.findCachedView(R.id.sizeText)).setText((CharSequence)((List)holder.point).get(0));
      ((TextView)activity.findCachedView(R.id.unitText)).setText((CharSequence)((List)holder.point).get(1));
   }

   /**
    * Same per-frame reformatting as updateSizeTextForOu, but it reads the size from a
    * PhoneBoostResultItem; onCreate only registers it in that branch, so the cast holds.
    */
   public static final void updateSizeTextForPu(PointHolder holder, BaseSizeItem item, DonePageLitePreActivity activity, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ByteSizeFormatter formatter = ByteSizeFormatter.INSTANCE;
      float totalSize = ((PhoneBoostResultItem)item).size;
      Object animatedValue = animator.getAnimatedValue();
      if(animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      // The truncating cast to long drops any fraction before formatting; the holder is replaced
      // on every frame.
      holder.point = StringUtils.split(formatter.format((long)((Float)animatedValue * totalSize), true), new String[]{" "}, false, 0, 6);
      ((TypefaceTextView)activity.findCachedView(R.id.sizeText)).setText((CharSequence)((List)holder.point).get(0));
      ((TextView)activity.findCachedView(R.id.unitText)).setText((CharSequence)((List)holder.point).get(1));
   }

   /**
    * Builds all content animators up front, then defers starting them until the root view has
    * processed the posted runnable.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_done_page_lite_pre);
      // The toolbar is installed as the support action bar, which is why the home button arrives
      // in onOptionsItemSelected.
      this.setSupportActionBar((Toolbar)this.findCachedView(R.id.toolbar));
      StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
      // The status bar is made transparent, so the root view is padded by its height below to keep
      // the content from drawing underneath it.
      statusBarHelper.makeStatusBarTransparent();
      statusBarHelper.addDimOverlay();
      ((ConstraintLayout)this.findCachedView(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

      // Collects each content animator; they are later played together in one AnimatorSet, so
      // every start delay counts from the moment that set starts.
      ArrayList animators = new ArrayList<>();
      // With no pending item, none of the text animators are added and only the star animators
      // run.
      BaseSizeItem sizeItem = DonePageLauncher.pendingCallback;
      if(sizeItem != null) {
         ((Toolbar)this.findCachedView(R.id.toolbar)).setTitle(sizeItem.title);
         ValueAnimator sizeAnimator;
         // In-session items show only the in-session description, faded in; no size number is
         // counted up.
         if(sizeItem.inSession) {
            ((TextView)this.findCachedView(R.id.descInSessionText)).setText(sizeItem.description);
            // A 30 ms fade from alpha 0 to 1; the value drives the alpha directly in
            // fadeDescInSession.
            sizeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            sizeAnimator.setDuration(30L);
            Preconditions.checkNotNullExpressionValue(sizeAnimator, "");
            // Only onAnimationStart does work here: it makes the description visible so the alpha
            // fade can be seen.
            sizeAnimator.addListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationRepeat(Animator animation) {
                  Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
               }

               @Override
               public void onAnimationCancel(Animator animation) {
                  Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
               }

               @Override
               public void onAnimationStart(Animator animation) {
                  Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  TextView descView = (TextView)DonePageLitePreActivity.this.findCachedView(R.id.descInSessionText);
                  Preconditions.checkNotNullExpressionValue(descView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  descView.setVisibility(View.VISIBLE);
               }
            });
            sizeAnimator.addUpdateListener(it -> fadeDescInSession(this, it));
            animators.add(sizeAnimator);
         } else {
            // Otherwise a 30 ms fade runs on the size, unit and description texts together, and a
            // count-up animator is added below according to the item's concrete type.
            sizeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            sizeAnimator.setDuration(30L);
            Preconditions.checkNotNullExpressionValue(sizeAnimator, "");
            // When the fade starts, the three text views are made visible together so their shared
            // alpha animation is seen.
            sizeAnimator.addListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationRepeat(Animator animation) {
                  Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
               }

               @Override
               public void onAnimationCancel(Animator animation) {
                  Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
               }

               @Override
               public void onAnimationStart(Animator animation) {
                  Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  TypefaceTextView sizeView = (TypefaceTextView)DonePageLitePreActivity.this.findCachedView(R.id.sizeText);
                  Preconditions.checkNotNullExpressionValue(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  sizeView.setVisibility(View.VISIBLE);
                  TextView unitView = (TextView)DonePageLitePreActivity.this.findCachedView(R.id.unitText);
                  Preconditions.checkNotNullExpressionValue(unitView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  unitView.setVisibility(View.VISIBLE);
                  TextView descView = (TextView)DonePageLitePreActivity.this.findCachedView(R.id.descText);
                  Preconditions.checkNotNullExpressionValue(descView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                  descView.setVisibility(View.VISIBLE);
               }
            });
            sizeAnimator.addUpdateListener(it -> fadeSizeUnitDescText(this, it));
            animators.add(sizeAnimator);
            // ByteSizeItem branch. Both branches reset the size and unit texts, set the
            // description, and add a 1000 ms count-up whose per-frame listener depends on the
            // formatted number.
            if(sizeItem instanceof ByteSizeItem) {
               ((TypefaceTextView)this.findCachedView(R.id.sizeText)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
               ((TextView)this.findCachedView(R.id.unitText)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
               ((TextView)this.findCachedView(R.id.descText)).setText(sizeItem.description);
               // The count-up runs for 1000 ms in parallel with the 30 ms fade, since both sit in
               // the same set with no delay.
               sizeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
               sizeAnimator.setDuration(1000L);
               PointHolder sizeTextHolder = new PointHolder<>();
               // Formats the full size once and splits it on a space. Token 0 is the number that
               // decides the path below; token 1 is the unit that the integer count-up shows
               // unchanged.
               List sizeFormatted = StringUtils.split(ByteSizeFormatter.INSTANCE.format(((ByteSizeItem)sizeItem).size, true), new String[]{" "}, false, 0, 6);
               sizeTextHolder.point = sizeFormatted;
               // Large numbers count up as integers, small ones are re-formatted on every frame
               if(Float.parseFloat((String)sizeFormatted.get(0)) > 100.0F) {
                  // A first token such as "250.5" is above 100, so the integer count-up is used;
                  // "12.3" would fall to the per-frame reformatting path instead.
                  sizeAnimator.addUpdateListener(it -> countUpSizeTextAlt(this, sizeTextHolder, it));
               } else {
                  sizeAnimator.addUpdateListener(it -> updateSizeTextForOu(sizeTextHolder, sizeItem, this, it));
               }

               animators.add(sizeAnimator);
            } else {
               // Any item that is neither ByteSizeItem nor PhoneBoostResultItem ends onCreate with
               // NoWhenBranchMatchedException.
               if(!(sizeItem instanceof PhoneBoostResultItem)) {
                  throw new NoWhenBranchMatchedException();
               }

               ((TypefaceTextView)this.findCachedView(R.id.sizeText)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
               ((TextView)this.findCachedView(R.id.unitText)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
               ((TextView)this.findCachedView(R.id.descText)).setText(sizeItem.description);
               // PhoneBoostResultItem branch: the same 1000 ms count-up, reading the size from
               // this type.
               sizeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
               sizeAnimator.setDuration(1000L);
               PointHolder sizeTextHolder = new PointHolder<>();
               List sizeFormatted = StringUtils.split(ByteSizeFormatter.INSTANCE.format(((PhoneBoostResultItem)sizeItem).size, true), new String[]{" "}, false, 0, 6);
               sizeTextHolder.point = sizeFormatted;
               // The same threshold of 100 on the parsed first token chooses between the integer
               // count-up and the per-frame reformat.
               if(Float.parseFloat((String)sizeFormatted.get(0)) > 100.0F) {
                  sizeAnimator.addUpdateListener(it -> countUpSizeText(this, sizeTextHolder, it));
               } else {
                  sizeAnimator.addUpdateListener(it -> updateSizeTextForPu(sizeTextHolder, sizeItem, this, it));
               }

               animators.add(sizeAnimator);
            }
         }
      }

      // Stars 1 and 2 appear 1000 ms after the set starts and grow from scale 0 to 1 within 100
      // ms.
      ValueAnimator starAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      starAnimator.setStartDelay(1000L);
      starAnimator.setDuration(100L);
      Preconditions.checkNotNullExpressionValue(starAnimator, "");
      // When the first star animator starts, stars 1 and 2 are made visible so they do not show
      // before their delay has passed.
      starAnimator.addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationRepeat(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         @Override
         public void onAnimationCancel(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         @Override
         public void onAnimationEnd(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         @Override
         public void onAnimationStart(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView starView = (AppCompatImageView)DonePageLitePreActivity.this.findCachedView(R.id.starView1);
            Preconditions.checkNotNullExpressionValue(starView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            starView.setVisibility(View.VISIBLE);
            starView = (AppCompatImageView)DonePageLitePreActivity.this.findCachedView(R.id.starView2);
            Preconditions.checkNotNullExpressionValue(starView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            starView.setVisibility(View.VISIBLE);
         }
      });
      starAnimator.addUpdateListener(it -> scaleStarViews1And2(this, it));
      // Starting at 1100 ms, right as the 100 ms growth ends, the stars scale from 1.1 back to 1.0
      // over 60 ms. Unlike the growth step, this listener reads the animated value, not the
      // fraction.
      ValueAnimator starScaleAnimator = ValueAnimator.ofFloat(1.1F, 1.0F);
      starScaleAnimator.setStartDelay(1100L);
      starScaleAnimator.setDuration(60L);
      starScaleAnimator.addUpdateListener(it -> scaleStarViews12(this, it));
      // Star 3 pops in later, at 1200 ms, growing from 0 to 1 over 290 ms.
      ValueAnimator star3Animator = ValueAnimator.ofFloat(0.0F, 1.0F);
      star3Animator.setStartDelay(1200L);
      star3Animator.setDuration(290L);
      Preconditions.checkNotNullExpressionValue(star3Animator, "");
      // Star 3 is made visible only when its animator starts, after the 1200 ms delay.
      star3Animator.addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationRepeat(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         @Override
         public void onAnimationCancel(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         @Override
         public void onAnimationEnd(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         @Override
         public void onAnimationStart(Animator animation) {
            Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView starView = (AppCompatImageView)DonePageLitePreActivity.this.findCachedView(R.id.starView3);
            Preconditions.checkNotNullExpressionValue(starView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            starView.setVisibility(View.VISIBLE);
         }
      });
      star3Animator.addUpdateListener(it -> scaleStarView3(this, it));
      animators.add(starAnimator);
      animators.add(starScaleAnimator);
      animators.add(star3Animator);
      ((ConstraintLayout)this.findCachedView(R.id.rootView)).post(() -> startHexagonAnimations(this, animators));
      if(DonePageUtils.INSTANCE == null) {
         throw null;
      }
   }

   /**
    * Starts two sets. The hexagon set has six children: show over 0–160 ms, stroke expand over
    * 160–360 ms, a full 360-degree rotation over 160–1630 ms, and the check path over 510–1000 ms.
    * The two scale animators come from BuilderDecoder with 1000/100 and 1100/60 passed in,
    * matching the star scale steps. The content set is started right after it, so both timelines
    * begin together.
    */
   public static final void startHexagonAnimations(DonePageLitePreActivity activity, ArrayList animators) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(animators, StringDecoder.decode(new byte[]{}, new byte[]{}));
      DoneHexagonView hexagonView = (DoneHexagonView)activity.findCachedView(R.id.junkDoneHexagonView);
      // Wraps openListAndFinish as a zero-argument Action so that AnimatorEndListener can call it
      // when the hexagon set ends.
      final class NavigateToListAction extends Lambda implements Action<Unit> {
         @Override
         public Unit invoke() {
            DonePageLitePreActivity.openListAndFinish(activity);
            return Unit.INSTANCE;
         }

         NavigateToListAction() {
            super(0);
         }
      }

      NavigateToListAction onFinished = new NavigateToListAction();
      if(hexagonView == null) {
         throw null;
      }
      Preconditions.checkNotNullParameter(onFinished, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The hexagon is made visible before any of its animators run, so the show animator's first
      // frame is drawn.
      hexagonView.setVisibility(View.VISIBLE);
      LinearInterpolator interpolator = new LinearInterpolator();
      ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      showAnimator.setDuration(160L);
      showAnimator.addUpdateListener(it -> DoneHexagonView.onViewScaleUpdate(hexagonView, it));
      ValueAnimator expandAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      expandAnimator.setStartDelay(160L);
      expandAnimator.setDuration(200L);
      Preconditions.checkNotNullExpressionValue(expandAnimator, "");
      // HexagonAnimatorListener2 and DoneHexagonAnimatorListener are attached to the expand and
      // check animators; their behaviour is defined in their own classes.
      expandAnimator.addListener(new HexagonAnimatorListener2(hexagonView));
      expandAnimator.addUpdateListener(it -> DoneHexagonView.onStrokeAlphaUpdate(hexagonView, it));
      ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0.0F, 360.0F);
      rotateAnimator.setStartDelay(160L);
      rotateAnimator.setDuration(1470L);
      rotateAnimator.addUpdateListener(it -> DoneHexagonView.onRotationUpdate(hexagonView, it));
      ValueAnimator tickAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      tickAnimator.setStartDelay(510L);
      tickAnimator.setDuration(490L);
      Preconditions.checkNotNullExpressionValue(tickAnimator, "");
      tickAnimator.addListener(new DoneHexagonAnimatorListener(hexagonView));
      tickAnimator.addUpdateListener(it -> DoneHexagonView.onCheckPathUpdate(hexagonView, it));
      ValueAnimator scaleUpAnimator = BuilderDecoder.createAnimator(new float[]{1.0F, 1.1F}, interpolator, 1000L, 100L);
      scaleUpAnimator.addUpdateListener(it -> DoneHexagonView.onScaleUpdate(hexagonView, it));
      ValueAnimator scaleDownAnimator = BuilderDecoder.createAnimator(new float[]{1.1F, 1.0F}, interpolator, 1100L, 60L);
      scaleDownAnimator.addUpdateListener(it -> DoneHexagonView.onScaleRestoreUpdate(hexagonView, it));
      AnimatorSet hexagonSet = new AnimatorSet();
      // The set is kept on the hexagon view, not on the activity, so it is out of reach of the
      // cancel in onStop.
      hexagonView.animatorSet = hexagonSet;
      // Moving to the list screen is tied to the end of the hexagon set, not to the content set.
      hexagonSet.addListener(new AnimatorEndListener(onFinished));
      hexagonSet.playTogether(showAnimator, expandAnimator, rotateAnimator, tickAnimator, scaleUpAnimator, scaleDownAnimator);
      hexagonSet.start();
      // The content set is stored in activity.animatorSet so that onStop can cancel it.
      AnimatorSet contentSet = new AnimatorSet();
      activity.animatorSet = contentSet;
      contentSet.playTogether(animators);
      contentSet.start();
   }

   /**
    * Opens the list screen and closes this one, skipped when the activity is already finishing.
    * NO_ANIMATION together with overridePendingTransition(0, 0) makes the switch instant in both
    * directions, and finish removes this screen from the back stack.
    */
   public static final void openListAndFinish(DonePageLitePreActivity activity) {
      if(!activity.isFinishing() && !activity.isFinishing()) {
         if(DonePageUtils.INSTANCE == null) {
            throw null;
         }
         Intent intent = new Intent(activity, DonePageLiteListActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         activity.startActivity(intent);
         activity.overridePendingTransition(0, 0);
         activity.finish();
         // Logs a tracking event after the switch has been requested.
         EventTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
   }

   /**
    * Fades size, unit and description together, reading the 0-to-1 value once per view and using
    * it directly as the alpha.
    */
   public static final void fadeSizeUnitDescText(DonePageLitePreActivity activity, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      TextView sizeView = (TypefaceTextView)activity.findCachedView(R.id.sizeText);
      Object animatedValue = animator.getAnimatedValue();
      if(animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      sizeView.setAlpha((Float)animatedValue);
      TextView unitView = (TextView)activity.findCachedView(R.id.unitText);
      Object unitValue = animator.getAnimatedValue();
      if(unitValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      unitView.setAlpha((Float)unitValue);
      TextView descView = (TextView)activity.findCachedView(R.id.descText);
      Object descValue = animator.getAnimatedValue();
      if(descValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      descView.setAlpha((Float)descValue);
   }

   /**
    * Drives the in-session description alpha from the 0-to-1 value of the 30 ms fade.
    */
   public static final void fadeDescInSession(DonePageLitePreActivity activity, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      TextView descView = (TextView)activity.findCachedView(R.id.descInSessionText);
      Object animatedValue = animator.getAnimatedValue();
      if(animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      descView.setAlpha((Float)animatedValue);
   }

   /**
    * Uses the animated fraction rather than the value. For this 0-to-1 animator the two are equal,
    * so the stars scale from 0 to 1 in both axes.
    */
   public static final void scaleStarViews1And2(DonePageLitePreActivity activity, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ((AppCompatImageView)activity.findCachedView(R.id.starView1)).setScaleX(animator.getAnimatedFraction());
      ((AppCompatImageView)activity.findCachedView(R.id.starView1)).setScaleY(animator.getAnimatedFraction());
      ((AppCompatImageView)activity.findCachedView(R.id.starView2)).setScaleX(animator.getAnimatedFraction());
      ((AppCompatImageView)activity.findCachedView(R.id.starView2)).setScaleY(animator.getAnimatedFraction());
   }

   /**
    * Reads the animated value because this animator runs from 1.1 to 1.0; its fraction would run 0
    * to 1 and collapse the stars instead.
    */
   public static final void scaleStarViews12(DonePageLitePreActivity activity, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ImageView starView = (AppCompatImageView)activity.findCachedView(R.id.starView1);
      Object animatedValue = animator.getAnimatedValue();
      if(animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      starView.setScaleX((Float)animatedValue);
      starView = (AppCompatImageView)activity.findCachedView(R.id.starView1);
      animatedValue = animator.getAnimatedValue();
      if(animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      starView.setScaleY((Float)animatedValue);
      starView = (AppCompatImageView)activity.findCachedView(R.id.starView2);
      animatedValue = animator.getAnimatedValue();
      if(animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      starView.setScaleX((Float)animatedValue);
      starView = (AppCompatImageView)activity.findCachedView(R.id.starView2);
      animatedValue = animator.getAnimatedValue();
      if(animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      starView.setScaleY((Float)animatedValue);
   }

   /**
    * Scales star 3 in both axes by the animated fraction of its 290 ms animator.
    */
   public static final void scaleStarView3(DonePageLitePreActivity activity, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ((AppCompatImageView)activity.findCachedView(R.id.starView3)).setScaleX(animator.getAnimatedFraction());
      ((AppCompatImageView)activity.findCachedView(R.id.starView3)).setScaleY(animator.getAnimatedFraction());
   }

   /**
    * Integer count-up for the PhoneBoostResultItem path. It re-parses the stored first token on
    * every frame, multiplies it by the fraction, and truncates to an int. For example, with token
    * "512.7" a fraction of 0.5 shows "256", and the final frame shows "512", so the decimal part
    * never appears. The stored unit is written unchanged on every frame.
    */
   public static final void countUpSizeText(DonePageLitePreActivity activity, PointHolder holder, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      TextView sizeView = (TypefaceTextView)activity.findCachedView(R.id.sizeText);
      float sizeNumber = Float.parseFloat((String)((List)holder.point).get(0));
      sizeView.setText(String.valueOf((int)(animator.getAnimatedFraction() * sizeNumber)));
      ((TextView)activity.findCachedView(R.id.unitText)).setText((CharSequence)((List)holder.point).get(1));
   }

   /**
    * The same integer count-up, registered on the ByteSizeItem path; the unit text stays fixed at
    * the token computed once in onCreate.
    */
   public static final void countUpSizeTextAlt(DonePageLitePreActivity activity, PointHolder holder, ValueAnimator animator) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      TextView sizeView = (TypefaceTextView)activity.findCachedView(R.id.sizeText);
      float sizeNumber = Float.parseFloat((String)((List)holder.point).get(0));
      sizeView.setText(String.valueOf((int)(animator.getAnimatedFraction() * sizeNumber)));
      ((TextView)activity.findCachedView(R.id.unitText)).setText((CharSequence)((List)holder.point).get(1));
   }

   /**
    * Runs any deferred work once the activity is in the foreground, then clears it so it cannot
    * run a second time.
    */
   @Override
   public void onResume() {
      super.onResume();
      if(this.pendingRunnable != null) {
         Runnable runnable = this.pendingRunnable;
         if(runnable != null) {
            runnable.run();
         }
      }

      this.pendingRunnable = (Runnable)null;
   }

   /**
    * Stopping cancels only the content set; the hexagon set stored on its view is not touched
    * here.
    */
   @Override
   public void onStop() {
      super.onStop();
      if(this.animatorSet != null) {
         AnimatorSet set = this.animatorSet;
         if(set != null) {
            set.cancel();
         }
      }

   }

   /**
    * Removes every pending callback and message from the handler; a null token matches all of
    * them.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      this.handler.removeCallbacksAndMessages((Object)null);
   }

   /**
    * The home button closes this screen, and the item is still passed on to the superclass
    * implementation.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if(BuilderDecoder.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   // Looks up a view by id, caching views that were found
   public View findCachedView(int id) {
      // Lookups that return null are not cached, so a missing id goes back to findViewById on
      // every call.
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         if(view != null) {
            cache.put(id, view);
         }
      }

      return view;
   }

}
