/*
 * Runs a battery-saver optimize screen for a list of package names passed in the intent. onCreate
 * fills a per-package color table with defaults, loads up to ten icons on the UI thread, and hands
 * them to a background thread that replaces defaults with palette colors. After the first layout
 * it starts the background-color and hexagon animations together. It then starts the bottom view's
 * optimize animation at once if colors are ready; otherwise it registers a pending callback plus a
 * fallback thread that starts with whatever colors exist after a short wait. iconsLoaded and
 * pendingCallback are volatile because a background thread and the UI thread both touch them.
 */
package com.oh.app.modules.batterysaver;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.palette.graphics.Palette;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.batterysaver.view.OptimizeHexagonView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import nc.renaelcrepus.appmanager.BatterySaverCountAnimator;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.OptimizeViewUpdater;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ThreadPools;
import nc.renaelcrepus.appmanager.UiUtils;

public final class BatterySaverOptimizeActivity extends DialogActivity {
    public static final String packageListExtra = StringDecoder.decode(new byte[0], new byte[0]);
    /**
     * How long, in milliseconds, the fallback thread waits for icon colors before starting the
     * animation anyway.
     */
    public final long delayMillis = 200;
    public volatile boolean iconsLoaded;
    public volatile OptimizeCallback pendingCallback;
    /**
     * Holds findViewById results keyed by view id; filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache;

    /**
     * Invoked by computeIconColors on its background thread once every icon has been processed.
     */
    public static interface OptimizeCallback {
        void onFinished();
    }

    public BatterySaverOptimizeActivity() {
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Runs on a background thread. For each bitmap it builds a palette capped at three colors and
     * stores their RGB values at the same index in the color table, replacing the default triple.
     * Bitmap i belongs to package i because both lists follow the package order. Null bitmaps,
     * empty palettes and exceptions leave the defaults in place. It then sets iconsLoaded and runs
     * any pending callback.
     */
    public static final void computeIconColors(final ArrayList list, final AtomicReferenceArray atomicReferenceArray, final BatterySaverOptimizeActivity batterySaverOptimizeActivity) {
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(atomicReferenceArray, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(batterySaverOptimizeActivity, StringDecoder.decode(new byte[0], new byte[0]));
        int size = list.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            int next = i + 1;
            try {
                Bitmap bitmap = (Bitmap) list.get(i);
                if (bitmap != null) {
                    Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
                    paletteBuilder.maximumColorCount(3);
                    List<Palette.Swatch> swatches = Collections.unmodifiableList(paletteBuilder.generate().getSwatches());
                    Preconditions.checkNotNullValue(swatches, StringDecoder.decode(new byte[0], new byte[0]));
                    int[] colors = new int[swatches.size()];
                    int swatchCount = swatches.size();
                    int index = 0;
                    while (index < swatchCount) {
                        int nextIndex = index + 1;
                        Palette.Swatch swatch = swatches.get(index);
                        // A null swatch entry becomes -1, which as an ARGB int is opaque white.
                        colors[index] = swatch == null ? -1 : swatch.getRgb();
                        index = nextIndex;
                    }
                    // Only non-empty arrays are stored, so a slot never holds a zero-length color
                    // array and keeps its default instead.
                    boolean noColors = colors.length == 0;
                    if (!noColors) {
                        atomicReferenceArray.set(i, colors);
                    }
                }
                i = next;
            } catch (Exception e) {
                // A failure on one icon only skips that index; the loop goes on with the rest.
                i = next;
            }
        }
        // The flag is set before the callback is read, so the UI thread, which checks the flag
        // first, can start the animation itself when no callback has been registered yet.
        batterySaverOptimizeActivity.iconsLoaded = true;
        OptimizeCallback optimizeCallback = batterySaverOptimizeActivity.pendingCallback;
        if (optimizeCallback != null) {
            optimizeCallback.onFinished();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_battery_saver_optimize);
        StatusBarHelper create = StatusBarHelper.companion.create(this);
        create.makeStatusBarTransparent();
        create.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        ((ConstraintLayout) findCachedView(R.id.rootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findCachedView(R.id.toolbar));
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra(packageListExtra);
        // With a missing or empty package list, nothing beyond the toolbar is set up and no
        // animation runs.
        if (!(stringArrayListExtra == null || stringArrayListExtra.isEmpty())) {
            AtomicReferenceArray atomicReferenceArray = new AtomicReferenceArray(stringArrayListExtra.size());
            int length = atomicReferenceArray.length();
            for (int i = 0; i < length; i++) {
                // Each package slot starts with three defaults: -1, -16777216 and -7829368 are
                // opaque white, black and gray as ARGB ints.
                atomicReferenceArray.set(i, new int[]{-1, -16777216, -7829368});
            }
            final ArrayList arrayList = new ArrayList();
            // Lists of up to ten packages are used whole, while longer ones are cut with
            // subList(0, 9). Icons are therefore loaded for at most ten packages, but the color
            // table still covers every package.
            List<String> subList = stringArrayListExtra.size() <= 10 ? stringArrayListExtra : stringArrayListExtra.subList(0, 9);
            Preconditions.checkNotNullValue(subList, StringDecoder.decode(new byte[0], new byte[0]));
            for (String packageName : subList) {
                try {
                    PackageManager packageManager = getPackageManager();
                    // Flag 128 is PackageManager.GET_META_DATA. A failed lookup adds null, so
                    // bitmap positions stay aligned with package positions.
                    arrayList.add(UiUtils.toBitmap(packageManager.getApplicationInfo(packageName, 128).loadIcon(packageManager)));
                } catch (Exception e) {
                    arrayList.add((Object) null);
                }
            }
            // Palette extraction runs on the shared executor, keeping the UI thread free.
            ThreadPools.executor.execute(() -> computeIconColors(arrayList, atomicReferenceArray, this));
            ((ConstraintLayout) findCachedView(R.id.rootView)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ((ConstraintLayout) BatterySaverOptimizeActivity.this.findCachedView(R.id.rootView)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    BatterySaverOptimizeActivity batterySaverOptimizeActivity = BatterySaverOptimizeActivity.this;
                    int color = ContextColors.getColor(batterySaverOptimizeActivity, R.color.primary_red_top);
                    int color2 = ContextColors.getColor(batterySaverOptimizeActivity, R.color.orange);
                    int color3 = ContextColors.getColor(batterySaverOptimizeActivity, R.color.primary_green);
                    ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                    // The value runs from 0 to 2 so that updateBackgroundColor can use 0..1 for
                    // the first color blend and 1..2 for the second.
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 2.0f);
                    Preconditions.checkNotNullValue(ofFloat, StringDecoder.decode(new byte[0], new byte[0]));
                    // Duration scales with the number of loaded icons: five icons give 5 × 2100 =
                    // 10500 ms, and the hexagon animator below uses the same length.
                    ofFloat.setDuration(((long) arrayList.size()) * 2100);
                    ofFloat.setInterpolator(new LinearInterpolator());
                    ofFloat.addUpdateListener(animation -> BatterySaverOptimizeActivity.updateBackgroundColor(argbEvaluator, color, color2, color3, batterySaverOptimizeActivity, animation));
                    ObjectAnimator duration = ObjectAnimator.ofFloat((OptimizeHexagonView) batterySaverOptimizeActivity.findCachedView(R.id.optimizeHexagonView), StringDecoder.decode(new byte[0], new byte[0]), 0.0f, 1.0f).setDuration(((long) arrayList.size()) * 2100);
                    Preconditions.checkNotNullValue(duration, StringDecoder.decode(new byte[0], new byte[0]));
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(ofFloat, duration);
                    animatorSet.start();
                    int size = stringArrayListExtra.size();
                    OptimizeBottomView optimizeBottomView = (OptimizeBottomView) batterySaverOptimizeActivity.findCachedView(R.id.batterySaverOptimizeBottomView);
                    // The count animator gets the total package count, not the number of loaded
                    // icons.
                    optimizeBottomView.setAnimatorListener(new BatterySaverCountAnimator(batterySaverOptimizeActivity, size));
                    // When the colors are already computed, the animation starts right away.
                    // Otherwise an OptimizeViewUpdater becomes the callback computeIconColors will
                    // run, and a fallback thread is started in case the colors take too long.
                    if (batterySaverOptimizeActivity.iconsLoaded) {
                        ((OptimizeBottomView) batterySaverOptimizeActivity.findCachedView(R.id.batterySaverOptimizeBottomView)).startOptimizeAnimation(arrayList, atomicReferenceArray, size);
                    } else {
                        batterySaverOptimizeActivity.pendingCallback = new OptimizeViewUpdater(batterySaverOptimizeActivity, arrayList, atomicReferenceArray, size);
                        ThreadPools.executor.execute(() -> BatterySaverOptimizeActivity.waitForIconColors(batterySaverOptimizeActivity, arrayList, atomicReferenceArray, size));
                    }
                    TaskPool.log(StringDecoder.decode(new byte[0], new byte[0]));
                }
            });
        }
    }

    // Starts the animation with the default colors if the icon colors are still not ready after the delay
    public static final void waitForIconColors(BatterySaverOptimizeActivity batterySaverOptimizeActivity, List list, AtomicReferenceArray atomicReferenceArray, int i) {
        try {
            Preconditions.checkNotNull(batterySaverOptimizeActivity, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkNotNull(list, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkNotNull(atomicReferenceArray, StringDecoder.decode(new byte[0], new byte[0]));
            // The sleep blocks an executor thread, not the UI thread. If colors are still missing,
            // clearing the callback keeps computeIconColors from triggering it later, and the
            // start is posted to the UI thread with whatever colors the table holds by then.
            Thread.sleep(batterySaverOptimizeActivity.delayMillis);
            if (!batterySaverOptimizeActivity.iconsLoaded) {
                batterySaverOptimizeActivity.pendingCallback = null;
                batterySaverOptimizeActivity.runOnUiThread(() -> BatterySaverOptimizeActivity.showOptimizeAnimation(batterySaverOptimizeActivity, list, atomicReferenceArray, i));
            }
        } catch (Throwable throwable) {
            // Checked throwables such as InterruptedException from the sleep are rethrown without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * UI-thread entry point posted by the fallback. It passes the loaded icons, the color table
     * and the total package count to the bottom view.
     */
    public static final void showOptimizeAnimation(BatterySaverOptimizeActivity batterySaverOptimizeActivity, List list, AtomicReferenceArray atomicReferenceArray, int i) {
        Preconditions.checkNotNull(batterySaverOptimizeActivity, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(atomicReferenceArray, StringDecoder.decode(new byte[0], new byte[0]));
        ((OptimizeBottomView) batterySaverOptimizeActivity.findCachedView(R.id.batterySaverOptimizeBottomView)).startOptimizeAnimation(list, atomicReferenceArray, i);
    }

    // First half of the animation blends the start color into the middle color, second half the middle color into the end color
    public static final void updateBackgroundColor(ArgbEvaluator argbEvaluator, int startColor, int middleColor, int endColor, BatterySaverOptimizeActivity batterySaverOptimizeActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(argbEvaluator, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(batterySaverOptimizeActivity, StringDecoder.decode(new byte[0], new byte[0]));
        Object color;
        // The value moves linearly from 0 to 2, so fraction 0.5 is value 1. At fraction 0.75 the
        // value is 1.5, and subtracting 1 gives 0.5, halfway from the middle color to the end
        // color.
        if (valueAnimator.getAnimatedFraction() <= 0.5) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
            }
            color = argbEvaluator.evaluate((Float) animatedValue, startColor, middleColor);
            if (color == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
            }
        } else {
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
            }
            color = argbEvaluator.evaluate((Float) animatedValue - 1, middleColor, endColor);
            if (color == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
            }
        }
        int colorValue = (Integer) color;
        ((ConstraintLayout) batterySaverOptimizeActivity.findCachedView(R.id.rootView)).setBackgroundColor(colorValue);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // When the value from HashUtils.hashItemId equals android.R.id.home, the activity
        // finishes; the superclass still handles every item.
        if (HashUtils.hashItemId(new byte[0], new byte[0], menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Looks the id up in viewCache first and falls back to findViewById on a miss. Null results
     * are not cached, so an absent id is looked up again on every call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        map.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the original throwable propagates
        // unchanged. The RuntimeException return type only lets callers write throw in front of
        // the call.
        throw (T) thrown;
    }
}
