/*
 * Drives the visual and data setup of a CPU scan from the start and end of an animation it listens
 * to. When that animation starts, the listener shifts and shows the top layout and scan line,
 * starts the scan animator and a looping circuit animator that it stores on the activity, and
 * rebuilds the activity's circuit node list from running apps, copying it into SelectionRegistry.
 * When the animation ends, it hides those views, cancels the circuit animator and fades the layout
 * out before handing off to CpuScanEndListener. Both callbacks do nothing once the activity's
 * isStarted flag is false, and the end callback depends on the start callback having set
 * secondaryAnimator first.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.cpucooler.CpuScanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CpuScanAnimListener extends AnimatorListenerAdapter {
    public final CpuScanActivity activity;
    /**
     * Offset in pixels: the top layout and scan line move down by it, and the top content moves up
     * by the same amount.
     */
    public final float translationDistance;
    /**
     * Started from onAnimationStart; this listener never cancels it.
     */
    public final ValueAnimator scanAnimator;

    public CpuScanAnimListener(CpuScanActivity cpuscanactivity, float f, ValueAnimator valueanimator) {
        super();
        activity = cpuscanactivity;
        translationDistance = f;
        scanAnimator = valueanimator;
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        // Skips every view change once the activity is no longer started.
        if (!activity.isStarted) {
            return;
        }
        ((ImageView)activity.findCachedView(R.id.scan_line)).setVisibility(View.INVISIBLE);
        ((ConstraintLayout)activity.findCachedView(R.id.top_layout)).setVisibility(View.INVISIBLE);
        // Set only in onAnimationStart, so an end callback without a prior start reaches the
        // reportNull branch below.
        ValueAnimator valueanimator =  activity.secondaryAnimator;
        if (valueanimator != null) {
            valueanimator.cancel();
            // Fades from full to zero opacity over 400 ms, with updateLayoutAlpha applying each
            // frame's value and CpuScanEndListener running when the fade finishes.
            ValueAnimator animator10 = ValueAnimator.ofFloat(new float[] {
                1.0F, 0.0F
            });
            animator10.setDuration(400L);
            animator10.addUpdateListener((valueanimator1) -> CpuScanActivity.updateLayoutAlpha(activity, valueanimator1));
            animator10.addListener(new CpuScanEndListener(activity));
            animator10.start();
            return;
        } else {
            Preconditions.reportNull(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        boolean started = activity.isStarted;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (!activity.isStarted) {
            return;
        }
        ((ConstraintLayout)activity.findCachedView(R.id.top_layout)).setTranslationY(translationDistance);
        ((ConstraintLayout)activity.findCachedView(R.id.top_content_layout)).setTranslationY(-translationDistance);
        ((ImageView)activity.findCachedView(R.id.scan_line)).setTranslationY(translationDistance);
        ((ConstraintLayout)activity.findCachedView(R.id.top_layout)).setVisibility(View.VISIBLE);
        ((ImageView)activity.findCachedView(R.id.scan_line)).setVisibility(View.VISIBLE);
        ((ImageView)activity.findCachedView(R.id.scan_line)).setAlpha(0.0F);
        scanAnimator.start();

        // Counts from 0 to 5000 over 5000 ms, about one step per millisecond, and each value goes
        // to updateCircuitNodes.
        ValueAnimator circuitAnimator = ValueAnimator.ofInt(0, 5000);
        activity.secondaryAnimator = circuitAnimator;
        circuitAnimator.setDuration(5000L);
        BuilderDecoder.configureAnimator(activity.secondaryAnimator);
        // Mode 2 is ValueAnimator.REVERSE and count -1 is INFINITE, so the value runs 0 to 5000
        // and back without end until onAnimationEnd cancels it.
        activity.secondaryAnimator.setRepeatMode(2);
        activity.secondaryAnimator.setRepeatCount(-1);
        activity.secondaryAnimator.addUpdateListener((valueanimator) -> CpuScanActivity.updateCircuitNodes(activity, valueanimator));
        activity.secondaryAnimator.start();

        // Only running apps that are known to the app cache are listed
        activity.circuitNodes.clear();
        // Apps whose package is not a key in the cache's app info map are dropped from the list.
        Set<String> cachedPackages = AppCache.INSTANCE.getAppInfos().keySet();
        List<ItemModel> processes = ProcessUtils.getRunningApps();
        ArrayList<ItemModel> cachedProcesses = new ArrayList<>();
        for (ItemModel process : processes) {
            if (cachedPackages.contains(process.packageName)) {
                cachedProcesses.add(process);
            }
        }
        // Packages that appear twice among the running apps become two separate items.
        for (ItemModel process : cachedProcesses) {
            activity.circuitNodes.add(new CpuDetailItem(process.packageName, process));
        }
        ArrayList<CpuDetailItem> scanItems = activity.circuitNodes;
        // The registry is replaced, not merged, and every item's key starts out selected.
        SelectionRegistry.items.clear();
        SelectionRegistry.items.addAll(scanItems);
        SelectionRegistry.selectedPaths.clear();
        for (CpuDetailItem item : SelectionRegistry.items) {
            SelectionRegistry.selectedPaths.add(item.key);
        }
    }

}
