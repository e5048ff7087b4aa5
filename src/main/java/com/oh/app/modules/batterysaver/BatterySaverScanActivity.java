/*
 * Runs a timed scanning animation and then opens the battery saver detail screen. onCreate fills
 * up to four icon views with icons of running apps, and onStart posts startAnimations onto the
 * root view. startAnimations first records the hexagon centre in centerX and centerY, and only
 * then builds the fly and dump animators, which aim at that point. After a three second fade,
 * navigateToDetail moves on only if the started flag shows the activity is still in the
 * foreground. Every view lookup goes through findCachedViewById, which shares one map of views.
 */
package com.oh.app.modules.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.view.BatteryFlashBubbleView;
import com.oh.app.modules.batterysaver.view.HexagonBorderView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.EventLogger;
import nc.renaelcrepus.appmanager.ItemModel;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.PointFEvaluator;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ProcessUtils;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Screen that plays the scan animation; its lifecycle flags decide whether the closing navigation
 * still happens.
 */
public final class BatterySaverScanActivity extends DialogActivity {

    /**
     * True between onStart and onStop; navigateToDetail reads it so a user who leaves during the
     * animation is not pushed to the next screen.
     */
    public boolean started;

    // 六边形边框中心点 Y 坐标值
    public int centerY;
    // 屏幕中心点 X 坐标值
    public int centerX;

    // 内存缓存 View 对象的集合
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // 动画插值器
    public final Interpolator interpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String recentTaskWindowCount = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra becomes an empty string so the equals checks below cannot throw.
        if (recentTaskWindowCount == null) {
            recentTaskWindowCount = "";
        }
        // Only when the first extra matches does the second extra decide which logging branch
        // runs; otherwise setup continues directly.
        if (recentTaskWindowCount.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String taskWindowRefreshSource = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (taskWindowRefreshSource == null) {
                taskWindowRefreshSource = "";
            }

            if (taskWindowRefreshSource.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Both matching branches end by shutting down the event logger before the layout
                // is set.
                EventLogger.shutdown();
            } else if (taskWindowRefreshSource.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventLogger.shutdown();
            }
        }

        // The layout must be set before any findCachedViewById call, or every lookup returns null
        // and the casts below fail.
        setContentView(R.layout.activity_battery_saver_scan);
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ConstraintLayout) findCachedViewById(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findCachedViewById(R.id.toolbar));

        // The array order decides which running app fills which icon: entry 0 goes bottom left,
        // then top left, top right and bottom right.
        AppCompatImageView[] testAppIconList = {
                (AppCompatImageView) findCachedViewById(R.id.dumpAppIconLeftBottomImage),
                (AppCompatImageView) findCachedViewById(R.id.dumpAppIconLeftTopImage),
                (AppCompatImageView) findCachedViewById(R.id.dumpAppIconRightTopImage),
                (AppCompatImageView) findCachedViewById(R.id.dumpAppIconRightBottomImage)};
        List<ItemModel> appInfoData = ProcessUtils.getRunningApps();
        // Caps the count at the four icon slots so the array index stays in bounds. For example, 6
        // running apps fill 4 slots, and 2 apps fill only the two left slots while the others keep
        // their layout drawable.
        int dataSize = (appInfoData.size() > 3) ? 4 : appInfoData.size();
        for (int i = 0; i < dataSize; i++) {
            testAppIconList[i].setImageDrawable(AppCache.INSTANCE.getIcon(appInfoData.get(i).packageName));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home (up) button closes the screen; other items go to the default handling.
        if (BuilderDecoder.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set before the post below so that a navigation scheduled by this run sees the activity
        // as started.
        started = true;

        ((ConstraintLayout) findCachedViewById(R.id.rootView)).post(() -> BatterySaverScanActivity.startAnimations(this));
    }

    @Override
    public void onStop() {
        super.onStop();

        started = false;
    }

    /**
     * Builds, but does not start, an animator that moves a view toward the hexagon centre while
     * fading and shrinking it. Offsets are in dp. The start offsets are relative to the view's
     * current position and the end offsets to (centerX, centerY). For example, (34, -80, -65, -30)
     * starts 34dp right of and 80dp above the view, and ends 65dp left of and 30dp above the
     * centre.
     */
    public final Animator createFlyAnimator(View view, int startXOffset, int startYOffset, int endXOffset, int endYOffset, long duration, long startDelay) {
        PointF startPoint = new PointF(view.getX() + DimenUtils.dpToPx(startXOffset), view.getY() + DimenUtils.dpToPx(startYOffset));
        PointF endPoint = new PointF(centerX + DimenUtils.dpToPx(endXOffset), centerY + DimenUtils.dpToPx(endYOffset));
        PointFEvaluator evaluator = new PointFEvaluator(startPoint, endPoint);

        HexagonBorderView outHexagonBorderView = (HexagonBorderView) findCachedViewById(R.id.outHexagonBorderView);
        // The start and end values given here are the view's position and the centre of the
        // hexagon view, separate from the points passed to the evaluator.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,
                new PointF(view.getX(), view.getY()), new PointF(outHexagonBorderView.getX() + outHexagonBorderView.getWidth() / 2, outHexagonBorderView.getY() + outHexagonBorderView.getHeight() / 2));
        animator.addUpdateListener(value -> updateFadeScaleAndPosition(view, value));
        // Makes the view visible when the animator reports its start, so a view hidden in the
        // layout can appear when the move begins.
        animator.addListener(new VisibilityStartListener(view));
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(startDelay);

        return animator;
    }

    // 先从缓存中取 View，未命中时再查找并缓存
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        // Caches only on a hit, so views that are not in the layout yet can still be found later.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    /**
     * Sends an app icon into the hexagon with three parallel animators, each with its own delay: a
     * move, a shrink from 1 to 0.3, and an 80ms fade to 0. In the first call, the move runs 0 to
     * 1000ms, the scale runs 560 to 1000ms and the fade runs 920 to 1000ms, so all three end
     * together.
     */
    public final void startDumpAnimation(View appIconView, int translation0StartXOffset, int translation0StartYOffset,
                                         int translation1EndXOffset, int translation1EndYOffset,
                                         long translateLevel0StartDelay,  long translateLevel0Duration,
                                         long translateLevel1StartDelay, long translateLevel1Duration, long alphaStartDelay
    ) {
        PointF startPoint = new PointF(
                appIconView.getX() + DimenUtils.dpToPx(translation0StartXOffset),
                appIconView.getY() + DimenUtils.dpToPx(translation0StartYOffset)
        );
        PointF endPoint = new PointF(
                centerX + DimenUtils.dpToPx(translation1EndXOffset),
                centerY + DimenUtils.dpToPx(translation1EndYOffset)
        );
        PointFEvaluator evaluator = new PointFEvaluator(startPoint, endPoint);

        // The end value places the icon's top-left corner so that its centre sits at centerX and
        // 7dp below centerY; the half sizes use integer division.
        ValueAnimator translationAnimator = ValueAnimator.ofObject(
                evaluator,
                new PointF(appIconView.getX(), appIconView.getY()),
                new PointF((float) centerX - appIconView.getWidth() / 2, (float) centerY - appIconView.getHeight() / 2 + DimenUtils.dpToPxInt(7))
        );
        translationAnimator.setDuration(translateLevel0Duration);
        translationAnimator.setInterpolator(interpolator);
        translationAnimator.addUpdateListener(value -> updatePosition(appIconView, value));
        translationAnimator.setStartDelay(translateLevel0StartDelay);

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 0.3f);
        scaleAnimator.setDuration(translateLevel1Duration);
        scaleAnimator.setInterpolator(interpolator);
        scaleAnimator.addUpdateListener(value -> updateScale(appIconView, value));
        scaleAnimator.setStartDelay(translateLevel1StartDelay);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
        alphaAnimator.setDuration(80);
        alphaAnimator.addUpdateListener(value -> updateAlpha(appIconView, value));
        alphaAnimator.setStartDelay(alphaStartDelay);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimator, scaleAnimator, alphaAnimator);
        animatorSet.start();
    }

    /**
     * The order matters: centerX and centerY must be set before any fly or dump animator is built,
     * because those animators read the centre when they are created.
     */
    public static final void startAnimations(BatterySaverScanActivity activity) {
        HexagonBorderView outHexagonBorderView = (HexagonBorderView) activity.findCachedViewById(R.id.outHexagonBorderView);
        AnimatorSet borderAnimatorSet = new AnimatorSet();
        borderAnimatorSet.playTogether(outHexagonBorderView.outerScaleAnimator, outHexagonBorderView.rotationAnimator,
                outHexagonBorderView.innerRotationAnimator, outHexagonBorderView.midScaleAnimator, outHexagonBorderView.cropScaleAnimator);
        borderAnimatorSet.start();
        ((BatteryFlashBubbleView) activity.findCachedViewById(R.id.batteryBubbleView)).flashAnimator.start();

        // 初始化 RootView 和 Border View 中心点坐标
        activity.centerX = ((ConstraintLayout) activity.findCachedViewById(R.id.rootView)).getWidth() / 2;
        // The midpoint of the hexagon's top and bottom; for example, top 200 and bottom 600 give
        // 400.
        activity.centerY = (int) ((((HexagonBorderView) activity.findCachedViewById(R.id.outHexagonBorderView)).getBottom()
                + ((HexagonBorderView) activity.findCachedViewById(R.id.outHexagonBorderView)).getTop()) / 2f);

        // Staggered start delays of 200, 640, 1780 and 2240ms make the four floating hexagons fly
        // in one after another; the last finishes at 2840ms.
        Animator flyAnimator0 = activity.createFlyAnimator(activity.findCachedViewById(R.id.floatHexagonLeft2Image), 34, -80, -65, -30, 600L, 200L);
        Animator flyAnimator1 = activity.createFlyAnimator(activity.findCachedViewById(R.id.floatHexagonRightTopImage), 0, 140, 80, -10, 900L, 640L);
        Animator flyAnimator2 = activity.createFlyAnimator(activity.findCachedViewById(R.id.floatHexagonLeftBottomImage), -30, -80, -80, 10, 600L, 1780L);
        Animator flyAnimator3 = activity.createFlyAnimator(activity.findCachedViewById(R.id.floatHexagonLeft1Image), 60, -30, -30, -50, 600L, 2240L);

        AnimatorSet floatIconsAnimatorSet = new AnimatorSet();
        floatIconsAnimatorSet.playTogether(flyAnimator0, flyAnimator1, flyAnimator2, flyAnimator3);
        floatIconsAnimatorSet.start();

        // The dump delays are staggered the same way; the last icon finishes at 2760ms, before the
        // fade below begins.
        activity.startDumpAnimation(activity.findCachedViewById(R.id.dumpAppIconLeftBottomImage), -30, -100, -100, -70, 0, 1L * 1000, 560L, 440L, 920);
        activity.startDumpAnimation(activity.findCachedViewById(R.id.dumpAppIconLeftTopImage), 100, 0, 40, -120, 680, 960, 1160L, 480, 1560L);
        activity.startDumpAnimation(activity.findCachedViewById(R.id.dumpAppIconRightTopImage), 0, 100, 110, 20, 1160, 1060, 1720L, 480, 2120L);
        activity.startDumpAnimation(activity.findCachedViewById(R.id.dumpAppIconRightBottomImage), -100, 0, -20, 110, 1820, 940, 2280L, 480, 2680);

        EventLogger.log(StringDecoder.decode(new byte[]{}, new byte[]{}));

        ((ConstraintLayout) activity.findCachedViewById(R.id.subRootView)).animate()
                .alpha(0f)
                .setDuration(180)
                .setStartDelay(3 * 1000)
                .withEndAction(() -> navigateToDetail(activity))
                .start();
    }

    /**
     * Update listener for the fade animator: it applies the float value to the view's alpha and
     * throws if the value is null.
     */
    public static final void updateAlpha(View view, ValueAnimator animation) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue != null) {
            view.setAlpha((Float) animatedValue);
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads the one animated float twice and applies it to both axes, so the icon shrinks evenly.
     */
    public static final void updateScale(View view, ValueAnimator animation) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object scaleXValue = animation.getAnimatedValue();
        if (scaleXValue != null) {
            view.setScaleX(((Float) scaleXValue));
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        Object scaleYValue = animation.getAnimatedValue();
        if (scaleYValue != null) {
            view.setScaleY(((Float) scaleYValue));
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void updateFadeScaleAndPosition(View view, ValueAnimator animation) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object value = animation.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        PointF pointF = (PointF) value;
        // Alpha and scale both follow 1 minus the interpolated fraction, so at fraction 0.25 the
        // view is 75% opaque and 75% size, reaching zero at the end.
        view.setAlpha(1 - animation.getAnimatedFraction());
        view.setScaleX(1 - animation.getAnimatedFraction());
        view.setScaleY(1 - animation.getAnimatedFraction());
        view.setX(pointF.x);
        view.setY(pointF.y);
    }

    public static final void updatePosition(View view, ValueAnimator animation) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object value = animation.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Sets absolute x and y, so the evaluator's points are positions in the parent, not
        // translations.
        PointF loc = (PointF) value;
        view.setX(loc.x);
        view.setY(loc.y);
    }

    public static final void navigateToDetail(BatterySaverScanActivity activity) {
        // Skips navigation if the activity is already finishing or was stopped during the
        // animation.
        if (activity.isFinishing() || !activity.started) {
            return;
        }
        activity.startActivity(new Intent(activity, BatterySaverDetailActivity.class));
        // Fades the detail screen in without any exit animation for this one, and finish() keeps
        // the scan out of the back stack.
        activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
        activity.finish();
    }
}
