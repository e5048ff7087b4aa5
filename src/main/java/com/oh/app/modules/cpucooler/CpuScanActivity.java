/*
 * Runs a CPU scan screen built from timed view animations. After layout, startScanAnimation reads
 * view heights and starts scanAnimator. That animator slides the scan line and top layouts from
 * the ground height to zero and back, and passes a thermometer animator to a CpuScanAnimListener.
 * Static update methods take the activity explicitly and move or fade views fetched through
 * findCachedView, which memoizes findViewById in viewCache. onStop ends the scan animator.
 * onCreate checks an intent extra before the layout is set and may call TaskPool.shutdown.
 */
package com.oh.app.modules.cpucooler;

import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.CpuDetailItem;
import nc.renaelcrepus.appmanager.CpuScanAnimListener;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ThemedActivity;

import static nc.renaelcrepus.appmanager.StringDecoder.decode;

/**
 * Keeps the animation state that the instance lifecycle methods share with the static update
 * callbacks.
 */
public final class CpuScanActivity extends ThemedActivity {
    /**
     * Set true in onStart and false in onStop.
     */
    public boolean isStarted;
    /**
     * Stays null until the first posted startScanAnimation runs, and is replaced on each later
     * onStart.
     */
    public ValueAnimator scanAnimator;
    public ValueAnimator secondaryAnimator;
    public final ArrayList<CpuDetailItem> circuitNodes;
    /**
     * Circuit nodes pulse between minCircuitAlpha and maxCircuitAlpha, and each pulse phase spans
     * circuitPeriod units of the animated count.
     */
    public final float maxCircuitAlpha = 1.0F;
    public final float minCircuitAlpha = 0.4F;
    public final int circuitPeriod = 280;
    /**
     * Entries are only ever added, so a view id keeps mapping to the same View for the activity's
     * lifetime.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public CpuScanActivity() {
        super();
        this.circuitNodes = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing extra becomes an empty string, so areEqual is never handed null.
        String originExtra = getIntent().getStringExtra(decode(new byte[]{}, new byte[]{}));
        boolean isExpectedExtra = Preconditions.areEqual(originExtra == null ? "" : originExtra, decode(new byte[]{}, new byte[]{}));
        if (isExpectedExtra) {
            String extraValue = getIntent().getStringExtra(decode(new byte[]{}, new byte[]{}));
            if (extraValue == null) {
                decode(new byte[]{}, new byte[]{});
                extraValue = "";
            }
            // Both accepted values take identical steps: read Build.BRAND, then call
            // TaskPool.shutdown before the layout is inflated.
            boolean matchesFirstValue = Preconditions.areEqual(extraValue, decode(new byte[]{}, new byte[]{}));
            if (matchesFirstValue) {
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                decode(new byte[]{}, new byte[]{});
                TaskPool.shutdown();
            } else {
                boolean matchesSecondValue = Preconditions.areEqual(extraValue, decode(new byte[]{}, new byte[]{}));
                if (matchesSecondValue) {
                    decode(new byte[]{}, new byte[]{});
                    decode(new byte[]{}, new byte[]{});
                    decode(new byte[]{}, new byte[]{});
                    decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    decode(new byte[]{}, new byte[]{});
                    TaskPool.shutdown();
                }
            }
        }
        // Must come before any findCachedView call, or every lookup would return null.
        setContentView(R.layout.activity_cpu_scan);

        StatusBarHelper statusBarHelper;
        statusBarHelper = StatusBarHelper.companion.create(this);
        // The status bar is made transparent first and the dim overlay is added on top of it.
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();


        ((ConstraintLayout) findCachedView(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findCachedView(R.id.toolbar));
        // This is the framework ActionBar, which may be null, so the Up arrow is enabled only when
        // one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The id resolved from the item is compared with the Up button id; the event still reaches
        // super either way.
        if (HashUtils.resolveId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isStarted = true;
        ((ConstraintLayout) findCachedView(R.id.root_view)).post(() -> startScanAnimation(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isStarted = false;
        // ValueAnimator.end jumps to the final value and notifies end listeners, so the
        // CpuScanAnimListener completion path still runs when the screen stops.
        ValueAnimator valueAnimator = this.scanAnimator;
        if (valueAnimator != null) {
            valueAnimator.end();
        }
    }

    /**
     * A miss is not cached, so a view that is absent now is looked up again on the next call.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(viewId);
        if (view == null) {
            View found = this.findViewById(viewId);
            if (found == null) {
                return null;
            }
            viewCache.put(viewId, found);
            return found;
        }
        return view;
    }

    // Pulses the node: fades up, holds, fades down, holds, each phase lasting circuitPeriod.
    public final void setCircuitNodeAlpha(int position, View view) {
        // floor counts whole periods elapsed and loopPos is the fraction through the current one;
        // the cycle repeats every 4 × 280 = 1120 units.
        int floor = position / this.circuitPeriod;
        float loopPos = position * 1.0f % this.circuitPeriod / this.circuitPeriod;

        // Phases cycle fade up, hold max, fade down, hold min. For example, position 700 gives
        // floor 2 and loopPos 140/280 = 0.5, so it fades down to 1.0 − 0.6 × 0.5 = 0.7.
        switch (floor % 2) {
            case 0:
                if (floor % 4 == 0) {
                    view.setAlpha(minCircuitAlpha + (maxCircuitAlpha - minCircuitAlpha) * loopPos);
                } else {
                    view.setAlpha(maxCircuitAlpha - (maxCircuitAlpha - minCircuitAlpha) * loopPos);
                }
                break;
            case 1:
                if (floor % 4 == 1) {
                    view.setAlpha(maxCircuitAlpha);
                } else {
                    view.setAlpha(minCircuitAlpha);
                }
                break;
        }
    }

    public static final void startScanAnimation(CpuScanActivity activity) {
        Preconditions.checkNotNullParameter(activity, decode(new byte[]{}, new byte[]{}));
        // These heights are read once, so a later layout change does not affect a running
        // animation.
        float groundHeight = ((ConstraintLayout) activity.findCachedView(R.id.ground_layout)).getHeight();
        float lineHeight = ((ImageView) activity.findCachedView(R.id.scan_line)).getHeight();
        // The last 10% of the scan line's height is used as the zone where the line fades out.
        float lineRange = lineHeight * 0.1F;
        float pillarHeight = (float) ((AppCompatImageView) activity.findCachedView(R.id.thermometer_pillar)).getHeight();

        // Configured but not started here; it is handed to the scan animator's listener.
        ValueAnimator thermometerAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        thermometerAnimator.setInterpolator(new PathInterpolator(0.5F, 0.0F, 0.19F, 1.0F));
        thermometerAnimator.setDuration(3500L);
        thermometerAnimator.addUpdateListener(animation -> updateThermometer(activity, pillarHeight, animation));

        // Runs from groundHeight to 0, then reverses once (repeat mode 2 is REVERSE, count 1), for
        // 2 × 2000 = 4000 ms in total.
        activity.scanAnimator = ValueAnimator.ofFloat(groundHeight, 0.0F);
        ValueAnimator valueAnimator = activity.scanAnimator;
        if (valueAnimator != null) {
            valueAnimator.setInterpolator(new PathInterpolator(0.5F, 0.0F, 0.19F, 1.0F));
        }
        ValueAnimator valueAnimator2 = activity.scanAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.setDuration(2000L);
        }
        ValueAnimator valueAnimator3 = activity.scanAnimator;
        if (valueAnimator3 != null) {
            valueAnimator3.setRepeatMode(2);
        }
        ValueAnimator valueAnimator4 = activity.scanAnimator;
        if (valueAnimator4 != null) {
            valueAnimator4.setRepeatCount(1);
        }
        ValueAnimator valueAnimator5 = activity.scanAnimator;
        if (valueAnimator5 != null) {
            valueAnimator5.addListener(new CpuScanAnimListener(activity, groundHeight, thermometerAnimator));
        }
        ValueAnimator valueAnimator6 = activity.scanAnimator;
        if (valueAnimator6 != null) {
            valueAnimator6.addUpdateListener(animation -> updateScanLine(activity, groundHeight, lineRange, animation));
        }
        ValueAnimator valueAnimator7 = activity.scanAnimator;
        if (valueAnimator7 != null) {
            valueAnimator7.start();
        }

        // Logged right after start, without waiting for the animation.
        TaskPool.log(decode(new byte[]{}, new byte[]{}));
    }

    public static final void updateScanLine(CpuScanActivity activity, float actuallyHeight, float remainHeight, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(activity, decode(new byte[]{}, new byte[]{}));
        // The scan animator was built with ofFloat, so the value unboxes from Float.
        Object result = animation.getAnimatedValue();
        if (result != null) {
            float height = (float) result;
            ((ConstraintLayout) activity.findCachedView(R.id.top_layout)).setTranslationY(height);
            ((ImageView) activity.findCachedView(R.id.scan_line)).setTranslationY(height);
            ((ConstraintLayout) activity.findCachedView(R.id.top_content_layout)).setTranslationY(-height);
            // Distance the line has travelled from the ground. Example: groundHeight 1000, scan
            // line height 200, so remainHeight is 20; value 990 gives 10 ≤ 20, so alpha is 0.5,
            // and at value 1000 the alpha is 0.
            float scanLineTopHeight = actuallyHeight - height;
            if (scanLineTopHeight <= remainHeight) {
                ((ImageView) activity.findCachedView(R.id.scan_line)).setAlpha(scanLineTopHeight / remainHeight);
            }
        } else {
            // A null animated value ends the callback with a NullPointerException.
            throw new NullPointerException(decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void updateLayoutAlpha(CpuScanActivity activity, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(activity, decode(new byte[]{}, new byte[]{}));
        Object result = animation.getAnimatedValue();
        // One value fades the scan animation layout and the bottom description group together.
        if (result != null) {
            float alpha = (float) result;
            ((ConstraintLayout) activity.findCachedView(R.id.scan_animation_layout)).setAlpha(alpha);
            ((ConstraintLayout) activity.findCachedView(R.id.cpu_scan_bottom_desc_view_group)).setAlpha(alpha);
        } else {
            throw new NullPointerException(decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void updateCircuitNodes(CpuScanActivity activity, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(activity, decode(new byte[]{}, new byte[]{}));

        Object result = animation.getAnimatedValue();
        if (result != null) {
            // The cast needs an Integer animated value; a Float would throw ClassCastException.
            int count = (int) result;

            // Each node has its own start offset and pulses on count minus that offset, so none
            // receives a negative position; before its offset, a node's alpha is left unchanged.
            // Example: count 500 pulses nodes 2, 3, 5, 6 and 8. Node 3 gets 200, giving floor 0, a
            // fade up, and alpha 0.4 + 0.6 × 200/280 ≈ 0.83.
            if (count >= 780) {
                AppCompatImageView node = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_1);
                Preconditions.checkNotNullExpressionValue(node, decode(new byte[]{}, new byte[]{}));
                activity.setCircuitNodeAlpha(count - 780, node);
            }

            if (count >= 420) {
                AppCompatImageView node = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_2);
                Preconditions.checkNotNullExpressionValue(node, decode(new byte[]{}, new byte[]{}));
                activity.setCircuitNodeAlpha(count - 420, node);
            }

            if (count >= 300) {
                AppCompatImageView node = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_3);
                Preconditions.checkNotNullExpressionValue(node, decode(new byte[]{}, new byte[]{}));
                activity.setCircuitNodeAlpha(count - 300, node);
            }

            if (count >= 640) {
                AppCompatImageView node = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_4);
                Preconditions.checkNotNullExpressionValue(node, decode(new byte[]{}, new byte[]{}));
                activity.setCircuitNodeAlpha(count - 640, node);
            }

            if (count >= 420) {
                AppCompatImageView node = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_5);
                Preconditions.checkNotNullExpressionValue(node, decode(new byte[]{}, new byte[]{}));
                activity.setCircuitNodeAlpha(count - 420, node);
            }

            if (count >= 280) {
                AppCompatImageView node = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_6);
                Preconditions.checkNotNullExpressionValue(node, decode(new byte[]{}, new byte[]{}));
                activity.setCircuitNodeAlpha(count - 280, node);
            }

            if (count >= 780) {
                AppCompatImageView node = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_7);
                Preconditions.checkNotNullExpressionValue(node, decode(new byte[]{}, new byte[]{}));
                activity.setCircuitNodeAlpha(count - 780, node);
            }

            if (count >= 340) {
                AppCompatImageView node = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_8);
                Preconditions.checkNotNullExpressionValue(node, decode(new byte[]{}, new byte[]{}));
                activity.setCircuitNodeAlpha(count - 340, node);
            }

            if (count >= 760) {
                AppCompatImageView node = (AppCompatImageView) activity.findCachedView(R.id.top_circuit_node_9);
                Preconditions.checkNotNullExpressionValue(node, decode(new byte[]{}, new byte[]{}));
                activity.setCircuitNodeAlpha(count - 760, node);
            }

        } else {
            throw new NullPointerException(decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void updateThermometer(CpuScanActivity activity, float thermometerPillarHeight, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(activity, decode(new byte[]{}, new byte[]{}));
        // Uses the interpolated fraction rather than the animated value.
        float fraction = animation.getAnimatedFraction();
        ((AppCompatImageView) activity.findCachedView(R.id.thermometer_pillar)).setScaleY(1F + (1.3F * 2 * fraction));
        ((AppCompatImageView) activity.findCachedView(R.id.thermometer_pillar)).setTranslationY(-1.3F * fraction * thermometerPillarHeight);
        ((AppCompatImageView) activity.findCachedView(R.id.thermometer_top_circle)).setTranslationY(-1.3F * 2 * fraction * thermometerPillarHeight);
    }
}
