/*
 * Runs the phone-boost screen. onCreate reads memory figures and the running apps, then works out
 * how much memory the boost reports as freed. If there is nothing to show, it goes straight to the
 * done page; otherwise it hands off to ThreadPools.ioExecutor. prepareIconsAndStart collects up to
 * four cached app icons, passes each app to ProcessUtils.killProcesses, and then posts
 * runEmitAnimations back to the root view. runEmitAnimations starts separate sets for the
 * background colors, rocket, bubbles and lines, plus one combined set kept in animatorSet so
 * onStop can cancel it. The rocket set's end callback records the scan, broadcasts the new usage
 * percentage and opens the done page.
 */
package com.oh.app.modules.phoneboost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.phoneboost.view.BoostEmitBackgroundView;
import com.oh.app.modules.phoneboost.view.BubbleDownView;
import com.oh.app.modules.phoneboost.view.LineDownView;
import com.oh.app.modules.phoneboost.view.RocketView;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appmanager.Action;
import nc.renaelcrepus.appmanager.AnimationEndListener;
import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.BaseSizeItem;
import nc.renaelcrepus.appmanager.CleanResult;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.DonePageLauncher;
import nc.renaelcrepus.appmanager.EventTracker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.appmanager.ItemModel;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.LineDownAnimatorListener;
import nc.renaelcrepus.appmanager.LineDownAnimatorListener2;
import nc.renaelcrepus.appmanager.MemoryUtils;
import nc.renaelcrepus.appmanager.PhoneBoostResultItem;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ProcessUtils;
import nc.renaelcrepus.appmanager.RandomSource;
import nc.renaelcrepus.appmanager.ScanThrottle;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ThemedActivity;
import nc.renaelcrepus.appmanager.ThreadPools;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import kotlin.Unit;
import nc.renaelcrepus.appmanager.VersionCache;

public final class PhoneBoostEmitActivity extends ThemedActivity {
    /**
     * Filled lazily by findCachedView and keyed by view id; an id whose lookup returned null is
     * never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Event reporting below runs only when this extra matches one expected value. A second
        // extra then picks between two branches, and a missing extra counts as an empty string, so
        // the comparisons never see null.
        String businessSrc = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String launchDesktopOption = "";
        if (Preconditions.areEqual(businessSrc == null ? "" : businessSrc, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String launchPageSo = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (launchPageSo != null) {
                launchDesktopOption = launchPageSo;
            }
            if (Preconditions.areEqual(launchDesktopOption, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventTracker.shutdown();
            } else if (Preconditions.areEqual(launchDesktopOption, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventTracker.shutdown();
            }
        }
        // Must come before any findCachedView call, because findViewById returns null until the
        // layout is set and a null result is not cached.
        setContentView(R.layout.activity_phone_boost_emit);

        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        StatusBarHelper statusBarHelper = companion.create(this);
        // With a transparent status bar the layout draws underneath it, which is why the root view
        // is then padded at the top by StatusBarHelper.statusBarHeight.
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ConstraintLayout) findCachedView(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        // Index 0 is taken as the total and index 1 is subtracted from it to get the used amount.
        // For example, {4000, 1000} gives totalMem 4000 and usedMem 3000.
        long[] memory = MemoryUtils.readMemoryInfo();
        long totalMem = memory[0];
        long usedMem = memory[0] - memory[1];
        List<ItemModel> usageList = ProcessUtils.getRunningApps();

        // With no running apps, or a zero total or used figure, there is nothing to animate and
        // the percentages below would divide by zero. In that case a zero-size result goes
        // straight to the done page and the activity returns before any animation is built.
        if (usageList.isEmpty() || totalMem == 0L || usedMem == 0L) {
            BaseSizeItem doneItem = new PhoneBoostResultItem(0L);
            doneItem.inSession = true;
            DonePageLauncher.launch(this, doneItem);
            finish();
            return;
        }

        CleanResult result = new CleanResult();
        // The summed memory of all running apps becomes the amount reported as freed.
        for (ItemModel runningApp : usageList) {
            result.totalSize += runningApp.memory;
        }
        // When the apps report zero in total, the freed amount becomes (nextInt(5) + 5) percent of
        // used memory. For example, usedMem 3000 with nextInt returning 2 gives 7 * 3000 / 100 =
        // 210.
        if (result.totalSize == 0L) {
            result.totalSize = (RandomSource.DEFAULT.nextInt(5) + 5) * usedMem / 100;
        }
        // Long arithmetic truncated to int. With totalMem 4000, usedMem 3000 and totalSize 400,
        // percentBefore is 75 and percentAfter is 2600 * 100 / 4000 = 65, so the label first shows
        // the drop, 10.
        int percentBefore = (int) (100 * usedMem / totalMem);
        int percentAfter = (int) (100 * (usedMem - result.totalSize) / totalMem);
        ((TypefaceTextView) findCachedView(R.id.numberLabel)).setText(String.valueOf((percentBefore - percentAfter)));

        // Filled on the executor and read only after prepareIconsAndStart posts runEmitAnimations,
        // which happens once its filling loop is done.
        ArrayList<Drawable> iconList = new ArrayList<>();
        // The icon cache reads and ProcessUtils.killProcesses calls run off the UI thread;
        // View.post brings the animation setup back to the UI thread.
        ThreadPools.ioExecutor.execute(() -> prepareIconsAndStart(usageList, iconList, this, percentBefore, percentAfter, usedMem, result, totalMem));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes when the id from BuilderDecoder.checkedItemId is the home (up) button; the item
        // still reaches the superclass either way.
        if (BuilderDecoder.checkedItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // animatorSet is assigned only near the end of runEmitAnimations, so it is null if the
        // activity stops before the background work posts back. The rocket, bubble, line and
        // background sets are held by their own views and are not cancelled here.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ((LottieAnimationView) findCachedView(R.id.lottieAnimationView)).cancelAnimation();
    }

    /**
     * Walks every app once. Icons found in AppCache are kept in app order, up to four, and each
     * app goes to ProcessUtils.killProcesses whether or not it had an icon. The cap matches the
     * four icon slots in runEmitAnimations. rootView is already cached by onCreate, so this
     * background lookup only reads viewCache.
     */
    public static final void prepareIconsAndStart(List apps, ArrayList icons, PhoneBoostEmitActivity context, int percentBefore, int percentAfter, long usedMem, CleanResult result, long totalMem) {
        for (Object element : apps) {
            Drawable cachedDrawable = AppCache.INSTANCE.getIcons().get(((ItemModel) element).packageName);
            if (cachedDrawable != null && icons.size() < 4) {
                icons.add(cachedDrawable);
            }
            ProcessUtils.killProcesses((ItemModel) element);
        }
        ((ConstraintLayout) context.findCachedView(R.id.rootView)).post(() -> runEmitAnimations(context, icons, percentBefore, percentAfter, usedMem, result, totalMem));
    }

    /**
     * Runs on the UI thread. Every delay below counts from this call, and startTime is captured
     * here so the rocket end callback can report how long the sequence took.
     */
    public static final void runEmitAnimations(PhoneBoostEmitActivity context, ArrayList icons, int percentBefore, int percentAfter, long usedMem, CleanResult result, long totalMem) {
        long startTime = System.currentTimeMillis();

        BoostEmitBackgroundView emitBackgroundView = (BoostEmitBackgroundView) context.findCachedView(R.id.scanBackgroundView);
        // Handed to BoostEmitBackgroundView's update helpers; whatever color int it is invoked
        // with is painted onto the root view.
        final class BackgroundColorCallback extends Lambda implements Function1<Integer, Unit> {
            BackgroundColorCallback() {
                super(1);
            }

            @Override
            public Unit invoke(Integer value) {
                int color = value.intValue();
                ((ConstraintLayout) context.findCachedView(R.id.rootView)).setBackgroundColor(color);
                return Unit.INSTANCE;
            }
        }
        Function1 colorCallback = new BackgroundColorCallback();
        LinearInterpolator backgroundInterpolator = new LinearInterpolator();
        int[] colors = {emitBackgroundView.hasGarbageColorDark, emitBackgroundView.hasGarbageColorLight};
        ValueAnimator firstColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        firstColorAnimator.setDuration(280L);
        firstColorAnimator.setInterpolator(backgroundInterpolator);
        firstColorAnimator.addUpdateListener(animator -> BoostEmitBackgroundView.updateToMidGarbageColors(colors, emitBackgroundView, colorCallback, animator));
        ValueAnimator secondColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        secondColorAnimator.setDuration(280L);
        secondColorAnimator.setInterpolator(backgroundInterpolator);
        secondColorAnimator.addUpdateListener(animator -> BoostEmitBackgroundView.updateToNoGarbageColors(colors, emitBackgroundView, colorCallback, animator));
        AnimatorSet backgroundSet = new AnimatorSet();
        emitBackgroundView.colorAnimator = backgroundSet;
        // The two 280 ms color steps run back to back after a 1440 ms delay, so the color change
        // spans 1440 to 2000 ms.
        backgroundSet.setStartDelay(1440L);
        backgroundSet.playSequentially(firstColorAnimator, secondColorAnimator);
        backgroundSet.start();

        RocketView rocketView = (RocketView) context.findCachedView(R.id.rocketView);
        final class RocketFinishCallback extends Lambda implements Action<Unit> {
            RocketFinishCallback() {
                super(0);
            }

            @Override
            public Unit invoke() {
                // The isFinishing check covers the case where the activity was already finished,
                // for example by the up button. Then nothing is stored, broadcast or launched.
                if (!context.isFinishing()) {
                    long epochTime = System.currentTimeMillis();
                    // Stores the current time and the cached version code under ScanThrottle's
                    // keys in the store named ScanThrottle.PREF_NAME.
                    KeyValueStore.Companion.getInstance(ScanThrottle.PREF_NAME).putLong(ScanThrottle.KEY_LAST_SCAN_TIME, epochTime);
                    int appVersion = VersionCache.getCachedVersionCode();
                    KeyValueStore.Companion.getInstance(ScanThrottle.PREF_NAME).putInt(ScanThrottle.KEY_VERSION, appVersion);

                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Same value as percentAfter, recomputed from the captured usedMem, result and
                    // totalMem: 3000, 400 and 4000 give 65.
                    int percent = (int) ((usedMem - result.totalSize) * 100 / totalMem);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), percent);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 600000L);

                    // setPackage limits delivery of the broadcast to receivers in this app's own
                    // package.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);

                    // The done page gets the same totalSize that drove the percentages shown on
                    // this screen.
                    DonePageLauncher.launch(context, new PhoneBoostResultItem(result.totalSize));
                    context.finish();

                    long endTime = System.currentTimeMillis();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Measured from entering runEmitAnimations to this callback, which covers the
                    // rocket timeline plus any delay in delivering its end event.
                    long elapsed = endTime - startTime;
                    DimenUtils.reportElapsedTime(elapsed);
                    EventTracker.shutdown();
                }
                return Unit.INSTANCE;
            }
        }
        RocketFinishCallback finishCallback = new RocketFinishCallback();
        rocketView.setVisibility(View.VISIBLE);
        LinearInterpolator rocketInterpolator = new LinearInterpolator();
        // Seven rocket animators play together. Reading createAnimator's last two arguments as
        // start delay and duration, the phases chain: 0–440 ms, 440+480 = 920, 920+240 = 1160,
        // 1160+640 = 1800, 1800+1570 = 3370, then 3370+350 = 3720 ms. Each offset phase starts at
        // the dp value where the previous one ended.
        ValueAnimator riseAnimator = ValueAnimator.ofFloat(DimenUtils.dpToPx(350), DimenUtils.dpToPx(50));
        riseAnimator.setInterpolator(rocketInterpolator);
        riseAnimator.setDuration(440L);
        riseAnimator.addUpdateListener(animator -> RocketView.updateStartOffset(rocketView, animator));
        ValueAnimator liftAnimator = BuilderDecoder.createAnimator(new float[]{DimenUtils.dpToPx(50), DimenUtils.dpToPx(100)}, rocketInterpolator, 440L, 480L);
        liftAnimator.addUpdateListener(animator -> RocketView.updateTakeOffOffset(rocketView, animator));
        ValueAnimator settleAnimator = BuilderDecoder.createAnimator(new float[]{DimenUtils.dpToPx(100), DimenUtils.dpToPx(70)}, rocketInterpolator, 920L, 240L);
        settleAnimator.addUpdateListener(animator -> RocketView.updateHoverOffset(rocketView, animator));
        ValueAnimator dipAnimator = BuilderDecoder.createAnimator(new float[]{DimenUtils.dpToPx(70), DimenUtils.dpToPx(50)}, rocketInterpolator, 1160L, 640L);
        dipAnimator.addUpdateListener(animator -> RocketView.updateLaunchOffset(rocketView, animator));
        ValueAnimator launchAnimator = BuilderDecoder.createAnimator(new float[]{DimenUtils.dpToPx(50), DimenUtils.dpToPx(100)}, rocketInterpolator, 1800L, 1570L);
        launchAnimator.addUpdateListener(animator -> RocketView.updateEndOffset(rocketView, animator));
        ValueAnimator exitAnimator = BuilderDecoder.createAnimator(new float[]{0.0F, 1.0F}, rocketInterpolator, 3370L, 350L);
        exitAnimator.addUpdateListener(animator -> RocketView.updateProgress(rocketView, animator));
        ValueAnimator flickerAnimator = BuilderDecoder.createAnimator(new float[]{0.0F, 1.0F, 0.0F, 1.0F}, rocketInterpolator, 560L, 320L);
        // A repeat count of 5 plays the 0,1,0,1 pulse six times in all: one run plus five repeats.
        flickerAnimator.setRepeatCount(5);
        flickerAnimator.addUpdateListener(animator -> RocketView.updateScale(rocketView, animator));
        AnimatorSet rocketSet = new AnimatorSet();
        rocketView.animatorSet = rocketSet;
        // finishCallback is attached through AnimationEndListener to this rocket set, not to the
        // combined animatorSet, so the rocket timeline decides when the screen moves on.
        rocketSet.addListener(new AnimationEndListener(finishCallback));
        rocketSet.playTogether(riseAnimator, liftAnimator, settleAnimator, dipAnimator, launchAnimator, exitAnimator, flickerAnimator);
        rocketSet.start();

        BubbleDownView bubbleDownView = (BubbleDownView) context.findCachedView(R.id.bubbleView);
        int bubbleCount = bubbleDownView.bubbleCount;
        // Index 0 is skipped here and keeps its existing color, position and startTime, but the
        // loop below still animates it.
        for (int index = 1; index < bubbleCount; index++) {
            BubbleDownView.Bubble bubble = bubbleDownView.bubbles.get(index);
            // -1 is the ARGB int for opaque white.
            bubble.color = -1;
            // unusedFloat holds the previous bubble's x, so each bubble lands a quarter to half a
            // width past it. The result is wrapped modulo width - 2*radius and shifted by radius
            // so the circle stays inside the view. For example, width 400, radius 10, previous x
            // 300 and random 0.5 give (50 + 400) % 380 + 10 = 80.
            float xOffset = bubbleDownView.unusedFloat + bubbleDownView.width / 4;
            int width = bubbleDownView.width;
            bubble.x = (bubbleDownView.random.nextFloat() * width / 4f + xOffset) % (width - bubble.radius * 2) + bubble.radius;
            bubbleDownView.unusedFloat = bubble.x;
            int height = bubbleDownView.height;
            float startOffset = bubbleDownView.animatedOffset + height / 4;
            // startY falls in [height, 2*height), below the visible area, while y falls in [0,
            // height). Both are offset a quarter to half a height from the previous bubble's y,
            // held in animatedOffset, before wrapping.
            bubble.startY = (bubbleDownView.random.nextFloat() * height / 4f + startOffset) % height + height;
            float endOffset = bubbleDownView.animatedOffset + height / 4;
            bubble.y = (bubbleDownView.random.nextFloat() * height / 4f + endOffset) % height;
            bubbleDownView.animatedOffset = bubble.y;
            // Start delays spread over 0–3000 ms; each bubble's own animator below lasts 4400–6400
            // ms and updates only that bubble.
            bubble.startTime = (long) (bubbleDownView.random.nextFloat() * 3000);
        }
        ArrayList<Animator> bubbleAnimators = new ArrayList<>();
        for (BubbleDownView.Bubble bubble : bubbleDownView.bubbles) {
            ValueAnimator bubbleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            bubbleAnimator.setDuration((long) (bubbleDownView.random.nextFloat() * 2000 + 4400));
            bubbleAnimator.setStartDelay(bubble.startTime);
            bubbleAnimator.setInterpolator(new LinearInterpolator());
            bubbleAnimator.addUpdateListener(animator -> BubbleDownView.updateBubble(bubble, bubbleDownView, animator));
            bubbleAnimators.add(bubbleAnimator);
        }
        AnimatorSet bubbleSet = new AnimatorSet();
        bubbleDownView.animatorSet = bubbleSet;
        bubbleSet.playTogether(bubbleAnimators);
        bubbleSet.start();

        LineDownView lineDownView = (LineDownView) context.findCachedView(R.id.lineDownView);
        int lineCount = lineDownView.lineCount;
        for (int index = 0; index < lineCount; index++) {
            LineDownView.Line line = lineDownView.lines.get(index);
            // Alpha falls between 100 and 127.
            line.alpha = (int) (lineDownView.random.nextFloat() * 27 + 100);
            float oldX = line.x;
            float xOffset = lineDownView.travelDistance + lineDownView.width / 6;
            float width = lineDownView.width;
            // This value also seeds travelDistance for the next line, but the lane switch below
            // overwrites line.x, so only travelDistance keeps it.
            line.x = (lineDownView.random.nextFloat() * width / 6 + xOffset) % (width - line.x * 2) + oldX;
            lineDownView.travelDistance = line.x;
            // A random offset between 0 and dpToPx(-150), always on the negative side.
            float dropRange = DimenUtils.dpToPx(-150);
            line.startOffset = lineDownView.random.nextFloat() * dropRange;
            // Each line is placed in one of four lanes across the width
            switch (index % 4) {
                // Each lane is a fifth of the width: [0, 1/5), [1/5, 2/5), [3/5, 4/5) and [4/5,
                // 1), so the middle fifth gets no lines. For example, width 500 and index 6 give 6
                // % 4 = 2, so x lies between 300 and 400.
                case 0:
                    line.x = lineDownView.random.nextFloat() * (lineDownView.width / 5.0F);
                    break;
                case 1:
                    line.x = lineDownView.random.nextFloat() * (lineDownView.width / 5.0F) + lineDownView.width / 5.0F;
                    break;
                case 2:
                    line.x = lineDownView.random.nextFloat() * (lineDownView.width / 5.0F) + lineDownView.width * 3 / 5.0F;
                    break;
                case 3:
                    line.x = lineDownView.random.nextFloat() * (lineDownView.width / 5.0F) + lineDownView.width * 4 / 5.0F;
                    break;
                default:
                    break;
            }
            // Start delays grow in groups of four lines
            if (index >= 0 && index < 4) {
                // Groups by index: 0–3 get 0–750 ms, 4–7 get 750–1500, 8–11 get 750–2250, 12–15
                // get 750–3000 and 16–19 get 750–3750. An index of 20 or more keeps its existing
                // startTime.
                line.startTime = (long) (lineDownView.random.nextFloat() * 750);
            } else if (index >= 4 && index < 8) {
                line.startTime = 750 + (long) (lineDownView.random.nextFloat() * 750);
            } else if (index >= 8 && index < 12) {
                line.startTime = 750 + (long) (lineDownView.random.nextFloat() * 1500);
            } else if (index >= 12 && index < 16) {
                line.startTime = 750 + (long) (lineDownView.random.nextFloat() * 2250);
            } else if (index >= 16 && index < 20) {
                line.startTime = 750 + (long) (lineDownView.random.nextFloat() * 3000);
            }
        }
        ArrayList<Animator> lineAnimators = new ArrayList<>();
        for (LineDownView.Line line : lineDownView.lines) {
            // Each line animates an int from 0 to the view's height as read now, over 800 ms after
            // its own startTime. Both listeners receive the same line object.
            ValueAnimator lineAnimator = ValueAnimator.ofInt(0, lineDownView.getHeight());
            lineAnimator.setDuration(800L);
            lineAnimator.setStartDelay(line.startTime);
            lineAnimator.setInterpolator(new LinearInterpolator());
            lineAnimator.addListener(new LineDownAnimatorListener(line));
            lineAnimator.addListener(new LineDownAnimatorListener2(line));
            lineAnimator.addUpdateListener(animator -> LineDownView.updateLine(line, lineDownView, animator));
            lineAnimators.add(lineAnimator);
        }
        AnimatorSet lineSet = new AnimatorSet();
        lineDownView.animatorSet = lineSet;
        lineSet.playTogether(lineAnimators);
        lineSet.start();

        // Collects everything for the combined animatorSet; animateIconIn and animateStarIn only
        // append to it and start nothing themselves.
        ArrayList animatorSetList = new ArrayList();

        // icons holds at most four entries because prepareIconsAndStart caps it, so only slots 0–3
        // are reachable. Fewer icons leave the later icon and star views untouched.
        for (int index = 0, count = icons.size(); index < count; ++index) {
            switch (index) {
                case 0:
                    AppCompatImageView iconView1 = (AppCompatImageView) context.findCachedView(R.id.iconView1);
                    Drawable target1 = (Drawable) icons.get(0);
                    // Each slot sets an icon delay and a fall height as a fraction of the root
                    // height. Slot 0 starts at 0 ms from 0.75, slot 1 at 670 ms from 0.5, slot 2
                    // at 1000 ms from 0.6 and slot 3 at 330 ms from 0.9. Their stars pop at 1700,
                    // 2150, 2550 and 2100 ms.
                    context.animateIconIn(iconView1, target1, 0, -((ConstraintLayout) context.findCachedView(R.id.rootView)).getHeight() * 0.75F, animatorSetList);
                    AppCompatImageView starView1 = (AppCompatImageView) context.findCachedView(R.id.starView1);
                    context.animateStarIn(starView1, 1700L, animatorSetList);
                    break;
                case 1:
                    AppCompatImageView iconView2 = (AppCompatImageView) context.findCachedView(R.id.iconView2);
                    Drawable target2 = (Drawable) icons.get(1);
                    context.animateIconIn(iconView2, target2, 670L, -((ConstraintLayout) context.findCachedView(R.id.rootView)).getHeight() * 0.5F, animatorSetList);
                    AppCompatImageView starView2 = (AppCompatImageView) context.findCachedView(R.id.starView2);
                    context.animateStarIn(starView2, 2150L, animatorSetList);
                    break;
                case 2:
                    AppCompatImageView iconView3 = (AppCompatImageView) context.findCachedView(R.id.iconView3);
                    Drawable target3 = (Drawable) icons.get(2);
                    context.animateIconIn(iconView3, target3, 1000L, -((ConstraintLayout) context.findCachedView(R.id.rootView)).getHeight() * 0.6F, animatorSetList);
                    AppCompatImageView starView3 = (AppCompatImageView) context.findCachedView(R.id.starView3);
                    context.animateStarIn(starView3, 2550L, animatorSetList);
                    break;
                case 3:
                    AppCompatImageView iconView4 = (AppCompatImageView) context.findCachedView(R.id.iconView4);
                    Drawable target4 = (Drawable) icons.get(3);
                    context.animateIconIn(iconView4, target4, 330L, -((ConstraintLayout) context.findCachedView(R.id.rootView)).getHeight() * 0.9F, animatorSetList);
                    AppCompatImageView starView4 = (AppCompatImageView) context.findCachedView(R.id.starView4);
                    context.animateStarIn(starView4, 2100L, animatorSetList);
                    break;
                default:
                    break;
            }
        }

        // The description grows from 0.8 to 1.0 while sliding up 30 dp over the first 500 ms. The
        // hide animator at 3370 ms then shrinks and fades it over 250 ms while moving it down by
        // 30% of the root height.
        ValueAnimator descShowAnimator = ValueAnimator.ofFloat(new float[]{0.8F, 1.0F});
        descShowAnimator.setDuration(500L);
        descShowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // descLayout becomes visible here and nothing in this file hides it again; the
                // hide animator only drives scale, alpha and translation.
                ViewGroup descLayout = (ConstraintLayout) context.findCachedView(R.id.descLayout);
                Preconditions.checkNotNullExpressionValue(descLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));

                descLayout.setVisibility(View.VISIBLE);
            }
        });
        descShowAnimator.addUpdateListener(animator -> slideDescLayout(context, animator));

        ValueAnimator descHideAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        descHideAnimator.setStartDelay(3370L);
        descHideAnimator.setDuration(250L);
        descHideAnimator.addUpdateListener(animator -> fadeDescLayout(context, animator));

        ((ConstraintLayout) context.findCachedView(R.id.rootView)).postDelayed(() -> setNumberLabel(context, percentBefore), 500L);

        // The label shows the drop from onCreate, switches to percentBefore at 500 ms through the
        // postDelayed above, then counts down to percentAfter from 900 to 3000 ms. descLabel gets
        // its text as this count starts.
        ValueAnimator percentAnimator = ValueAnimator.ofInt(new int[]{percentBefore, percentAfter});
        percentAnimator.setStartDelay(900L);
        percentAnimator.setDuration(2100L);
        percentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((TextView) context.findCachedView(R.id.descLabel)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // updateNumberLabel casts the value to Integer, which holds because this animator was
        // built with ofInt.
        percentAnimator.addUpdateListener(animator -> updateNumberLabel(context, animator));
        animatorSetList.add(descShowAnimator);
        animatorSetList.add(descHideAnimator);
        animatorSetList.add(percentAnimator);
        ((LottieAnimationView) context.findCachedView(R.id.lottieAnimationView)).postDelayed(() -> showLottieAnimation(context), 450L);
        // The Lottie view appears and plays at 450 ms. From 3250 ms this animator slides it down
        // by its own height, as read now, while fading it, ending at 3480 ms.
        ValueAnimator lottieAnimator = ValueAnimator.ofFloat(new float[]{0.0F, ((LottieAnimationView) context.findCachedView(R.id.lottieAnimationView)).getHeight()});
        lottieAnimator.setStartDelay(3250L);
        lottieAnimator.setDuration(230L);
        lottieAnimator.addUpdateListener(animator -> moveLottieView(context, animator));
        animatorSetList.add(lottieAnimator);

        AnimatorSet animatorSet = new AnimatorSet();
        // Stored before start so onStop can cancel every icon, star, description, percentage and
        // Lottie animator with one call.
        context.animatorSet = animatorSet;
        animatorSet.playTogether(animatorSetList);
        animatorSet.start();
    }

    /**
     * The combined set from runEmitAnimations; null until that method has run.
     */
    public AnimatorSet animatorSet;

    /**
     * Appends four animators for one icon, all timed from startTime and started later by the
     * caller's set: fade and scale in over 0–500 ms, a fall from translateGrow to rest over 0–750
     * ms, a jitter over 1250–1750 ms and a shrink to zero over 1580–1750 ms. For example,
     * startTime 670 means visible at 670 ms, at rest by 1420 ms and gone by 2420 ms.
     */
    public final void animateIconIn(AppCompatImageView iconView, Drawable drawable, long startTime, float translateGrow, ArrayList<Animator> animators) {
        iconView.setImageDrawable(drawable);

        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        fadeInAnimator.setStartDelay(startTime);
        fadeInAnimator.setDuration(500L);
        fadeInAnimator.addListener(new ViewShowOnStartListener(iconView));
        fadeInAnimator.addUpdateListener(animator -> fadeInScaleView(iconView, animator));

        // Values run from 1 to 0, so translationY moves from translateGrow, which callers pass as
        // negative (above the layout position), to 0.
        ValueAnimator riseAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        riseAnimator.setStartDelay(startTime);
        riseAnimator.setDuration(750L);
        riseAnimator.addUpdateListener(animator -> translateViewY(iconView, translateGrow, animator));

        // Jitter and shrink overlap from 1580 to 1750 ms after startTime but drive different
        // properties, translation versus scale. The jitter's translationY starts only after the
        // fall has ended at 750 ms.
        ValueAnimator jitterAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        jitterAnimator.setStartDelay(1250L + startTime);
        jitterAnimator.setDuration(500L);
        jitterAnimator.addUpdateListener(animator -> jitterView(iconView, animator));

        ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        shrinkAnimator.setStartDelay(1580L + startTime);
        shrinkAnimator.setDuration(170L);
        shrinkAnimator.addUpdateListener(animator -> scaleViewDown(iconView, animator));

        animators.add(fadeInAnimator);
        animators.add(riseAnimator);
        animators.add(jitterAnimator);
        animators.add(shrinkAnimator);
    }

    /**
     * Appends five animators for one star, timed from startTime: pop 0→1 over 0–150 ms, shrink to
     * 0.6 over 150–470, grow back to 1 over 470–820 and shrink to 0 over 820–990. Each scale phase
     * starts where the previous one ended, in both time and value.
     */
    public final void animateStarIn(AppCompatImageView starView, long startTime, ArrayList<Animator> animators) {
        ValueAnimator popAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        popAnimator.setStartDelay(startTime);
        popAnimator.setDuration(150L);
        popAnimator.addListener(new ViewShowOnStartListenerB(starView));
        popAnimator.addUpdateListener(animator -> scaleIconFromAnimator(starView, animator));

        ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.6F});
        shrinkAnimator.setStartDelay(150L + startTime);
        shrinkAnimator.setDuration(320L);
        shrinkAnimator.addUpdateListener(animator -> scaleViewGrow(starView, animator));

        ValueAnimator growAnimator = ValueAnimator.ofFloat(new float[]{0.6F, 1.0F});
        growAnimator.setStartDelay(470L + startTime);
        growAnimator.setDuration(350L);
        growAnimator.addUpdateListener(animator -> scaleStarFromAnimator(starView, animator));

        ValueAnimator shrinkOutAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        shrinkOutAnimator.setStartDelay(820L + startTime);
        shrinkOutAnimator.setDuration(170L);
        shrinkOutAnimator.addUpdateListener(animator -> scaleStarDownFromAnimator(starView, animator));

        // Alpha drops from 1 to 0 over 540–590 ms after startTime, so the star is transparent
        // while its scale keeps changing until 990 ms.
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        fadeOutAnimator.setStartDelay(540L + startTime);
        fadeOutAnimator.setDuration(50L);
        fadeOutAnimator.addUpdateListener(animator -> fadeView(starView, animator));

        animators.add(popAnimator);
        animators.add(shrinkAnimator);
        animators.add(growAnimator);
        animators.add(shrinkOutAnimator);
        animators.add(fadeOutAnimator);
    }

    /**
     * The animated value is cast to Float, so only ofFloat animators can drive this; a null value
     * throws NullPointerException.
     */
    public static final void fadeView(AppCompatImageView appCompatImageView, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setAlpha(((Float) animatedValue).floatValue());
    }

    /**
     * Sets both scale axes to the current float; drives the star's final shrink from 1 to 0.
     */
    public static final void scaleStarDownFromAnimator(AppCompatImageView appCompatImageView, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setScaleX(((Float) animatedValue).floatValue() * 1);
        Object animatedValueForY = animator.getAnimatedValue();
        if (animatedValueForY == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setScaleY(((Float) animatedValueForY).floatValue() * 1);
    }

    /**
     * Sets both scale axes to the current float; drives the star's grow from 0.6 back to 1.
     */
    public static final void scaleStarFromAnimator(AppCompatImageView appCompatImageView, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setScaleX(((Float) animatedValue).floatValue() * 1);
        Object animatedValueForY = animator.getAnimatedValue();
        if (animatedValueForY == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setScaleY(((Float) animatedValueForY).floatValue() * 1);
    }

    /**
     * Sets both scale axes to the current float; drives the star's first shrink from 1 to 0.6.
     */
    public static final void scaleViewGrow(AppCompatImageView appCompatImageView, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setScaleX(((Float) animatedValue).floatValue() * 1);
        Object animatedValueForY = animator.getAnimatedValue();
        if (animatedValueForY == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setScaleY(((Float) animatedValueForY).floatValue() * 1);
    }

    /**
     * Sets both scale axes to the current float; drives the star's pop from 0 to 1.
     */
    public static final void scaleIconFromAnimator(AppCompatImageView appCompatImageView, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setScaleX(((Float) animatedValue).floatValue() * 1);
        Object animatedValueForY = animator.getAnimatedValue();
        if (animatedValueForY == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setScaleY(((Float) animatedValueForY).floatValue() * 1);
    }

    /**
     * Sets both scale axes to the current float; drives the icon's final shrink from 1 to 0.
     */
    public static final void scaleViewDown(AppCompatImageView appCompatImageView, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setScaleX(((Float) animatedValue).floatValue() * 1);
        Object animatedValueForY = animator.getAnimatedValue();
        if (animatedValueForY == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setScaleY(((Float) animatedValueForY).floatValue() * 1);
    }

    /**
     * Uses the fraction rather than the value, moving the view from rest toward 1 dp right and 5
     * dp up; at fraction 0.5 that is 0.5 dp and -2.5 dp.
     */
    public static final void jitterView(AppCompatImageView appCompatImageView, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        appCompatImageView.setTranslationX(DimenUtils.dpToPx(1) * animator.getAnimatedFraction());
        appCompatImageView.setTranslationY(DimenUtils.dpToPx(-5) * animator.getAnimatedFraction());
    }

    /**
     * translationY equals the value times translateGrow: with value 0.5 and translateGrow -600,
     * the icon sits 300 px above its layout position.
     */
    public static final void translateViewY(AppCompatImageView appCompatImageView, float translateGrow, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        appCompatImageView.setTranslationY(((Float) animatedValue).floatValue() * translateGrow);
    }

    /**
     * Scale follows the fraction from 0 to 1, while alpha starts at 0.3 rather than 0; at fraction
     * 0.5, scale is 0.5 and alpha 0.65.
     */
    public static final void fadeInScaleView(AppCompatImageView appCompatImageView, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        appCompatImageView.setScaleX(animator.getAnimatedFraction());
        appCompatImageView.setScaleY(animator.getAnimatedFraction());
        appCompatImageView.setAlpha(animator.getAnimatedFraction() * 0.7F + 0.3F);
    }

    /**
     * Posted 450 ms into runEmitAnimations; makes the Lottie view visible and plays it.
     */
    public static final void showLottieAnimation(PhoneBoostEmitActivity context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottieAnimationView = (LottieAnimationView) context.findCachedView(R.id.lottieAnimationView);
        Preconditions.checkNotNullExpressionValue(lottieAnimationView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieAnimationView.setVisibility(View.VISIBLE);
        ((LottieAnimationView) context.findCachedView(R.id.lottieAnimationView)).playAnimation();
    }

    /**
     * translationY follows the float from 0 to the height read when the animator was built, while
     * alpha falls as 1 minus the fraction. At fraction 0.5 with height 200, the view is 100 px
     * down at alpha 0.5.
     */
    public static final void moveLottieView(PhoneBoostEmitActivity context, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottieAnimationView = (LottieAnimationView) context.findCachedView(R.id.lottieAnimationView);
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lottieAnimationView.setTranslationY(((Float) animatedValue).floatValue());
        ((LottieAnimationView) context.findCachedView(R.id.lottieAnimationView)).setAlpha(1 - animator.getAnimatedFraction());
    }

    /**
     * Shows the current integer from percentAnimator.
     */
    public static final void updateNumberLabel(PhoneBoostEmitActivity context, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView numberLabel = (TypefaceTextView) context.findCachedView(R.id.numberLabel);
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        numberLabel.setText(String.valueOf(((Integer) animatedValue).intValue()));
    }

    /**
     * Scale and alpha both take the value (1→0), while translationY uses the fraction times 30% of
     * the root height, re-read each frame. At fraction 0.4 with root height 1000, the block is at
     * scale 0.6, alpha 0.6 and 120 px down.
     */
    public static final void fadeDescLayout(PhoneBoostEmitActivity context, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConstraintLayout descLayout = (ConstraintLayout) context.findCachedView(R.id.descLayout);
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        descLayout.setScaleX(((Float) animatedValue).floatValue() * 1);
        descLayout = (ConstraintLayout) context.findCachedView(R.id.descLayout);
        Object animatedValueForY = animator.getAnimatedValue();
        if (animatedValueForY == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        descLayout.setScaleY(((Float) animatedValueForY).floatValue() * 1);
        descLayout = (ConstraintLayout) context.findCachedView(R.id.descLayout);
        Object animatedValueForAlpha = animator.getAnimatedValue();
        if (animatedValueForAlpha == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        descLayout.setAlpha(((Float) animatedValueForAlpha).floatValue());
        float slideDistance = ((ConstraintLayout) context.findCachedView(R.id.rootView)).getHeight() * 0.3F;
        context.findCachedView(R.id.descLayout).setTranslationY(animator.getAnimatedFraction() * slideDistance);
    }

    /**
     * Writes percentBefore 500 ms into the sequence, replacing the drop value written in onCreate.
     */
    public static final void setNumberLabel(PhoneBoostEmitActivity context, int percent) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TypefaceTextView) context.findCachedView(R.id.numberLabel)).setText(String.valueOf(percent));
    }

    /**
     * Scales with the value (0.8→1) and slides translationY from 30 dp to 0 as the fraction goes
     * from 0 to 1. At fraction 0.5 the value is 0.9 and the offset 15 dp.
     */
    public static final void slideDescLayout(PhoneBoostEmitActivity context, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ((ConstraintLayout) context.findCachedView(R.id.descLayout)).setScaleX(((Float) animatedValue).floatValue() * 1);
        animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ((ConstraintLayout) context.findCachedView(R.id.descLayout)).setScaleY(((Float) animatedValue).floatValue() * 1);
        ((ConstraintLayout) context.findCachedView(R.id.descLayout)).setTranslationY(DimenUtils.dpToPx(30) * (1 - animator.getAnimatedFraction()));
    }

    // Looks up a view by id and caches it once found
    public View findCachedView(int id) {
        Map<Integer, View> maps = viewCache;
        View cacheView = maps.get(id);
        // A miss falls through to findViewById on every call, and only non-null views are stored,
        // so a view that is absent now is retried later rather than cached as missing.
        if (cacheView == null) {
            cacheView = findViewById(id);
            if (cacheView == null) {
                return null;
            }
            maps.put(id, cacheView);
        }
        return cacheView;
    }
}
