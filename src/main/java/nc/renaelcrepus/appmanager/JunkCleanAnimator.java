/*
 * Moves a junk-clean detail screen from its scan phase to its results phase once the scan pole
 * reports that it has finished. onFinished hides the pole and fades out the scan tip container,
 * which is hidden when the fade ends. It then starts loading junk data and animates the app bar
 * height toward its end dimension. After 80 ms it applies the "has garbage" state. That state
 * recolors the toolbar, enables and raises the bottom button, expands the ad junk group and
 * refreshes the adapter, then schedules the flash button animation 800 ms later. Every activity
 * view field is null-checked, and a missing one is reported and thrown.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oh.app.R;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.modules.junkclean.view.ScanPoleView;
import com.oh.app.view.BottomButtonLayout;

public final class JunkCleanAnimator implements ScanPoleView.FinishListener {

    public final JunkCleanDetailActivity activity;

    @Override
    public void onFinished() {
        JunkCleanDetailActivity localActivity = activity;
        View scanPoleView = localActivity.scanPoleView;
        // Each view field must already be set by the activity; a null field goes to
        // throwUninitialized and then throws.
        if (scanPoleView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        scanPoleView.setVisibility(View.GONE);
        ViewGroup scanTipContainer = localActivity.scanTipContainer;
        if (scanTipContainer == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        AnimatorBuilder builder = ViewAnimator.animate(scanTipContainer);
        // The fade to transparent takes 80 ms. GONE is set only in the end action so that the fade
        // stays visible.
        builder.setDuration(80L);
        builder.alpha(0.0f);
        JunkCleanDetailActivity inner = localActivity;
        builder.withEndAction(() -> hideScanLayout(inner));
        builder.start();
        // Data loading starts while the fade is still running, not after it.
        activity.loadJunkData(false);
        LinearLayout appBarLayout = localActivity.appBarLayout;
        if (appBarLayout == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        // Animates from the app bar's current layout height to the end dimension, in pixels.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(layoutParams.height, localActivity.getResources().getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end));
        JunkCleanDetailActivity inner2 = localActivity;
        valueAnimator.addUpdateListener(animation -> onHeightAnimationUpdate(layoutParams, inner2, animation));
        // Starts after a 40 ms delay and runs for 240 ms (three 80 ms steps), so it ends 280 ms
        // after onFinished, on an ease-in-out curve.
        valueAnimator.setStartDelay(40);
        valueAnimator.setDuration(80 * 3);
        valueAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        valueAnimator.start();
        // The garbage state arrives 80 ms after onFinished, when the tip fade ends, while the
        // height animation is still running.
        activity.handler.postDelayed(
                () -> showGarbageState(localActivity),
                80);
    }

    /**
     * Applies the results-phase look. It also schedules the flash animation and re-renders the
     * list with the ad junk group expanded.
     */
    public static final void showGarbageState(final JunkCleanDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewGroup localToolbar = activity.toolbar;
        if (localToolbar == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        localToolbar.setBackgroundColor(ContextColors.getColor(activity, R.color.main_has_garbage_color_dark));
        BottomButtonLayout localLayout = activity.bottomButtonLayout;
        if (localLayout == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        localLayout.setPositive(true);
        FrameLayout localButtonLayout = activity.bottomButtonLayout;
        if (localButtonLayout == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        // Elevation of 10 dp converted to pixels, so a density of 2.0 gives 20 px.
        float density = activity.getResources().getDisplayMetrics().density;
        localButtonLayout.setElevation(density * 10.0f);
        // Runs 800 ms (10 × 80) after this call, which is 880 ms after onFinished.
        activity.handler.postDelayed(
                () -> startFlashAnimation(activity),
                10 * 80);

        JunkTypeItem localJunkGroup = activity.adJunkItem;
        if (localJunkGroup == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The group is expanded before setItems, so the refreshed list renders it open. The false
        // is passed through to setItems.
        localJunkGroup.expanded = true;
        ItemAdapter localAdapter = activity.adapter;
        if (localAdapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        localAdapter.setItems(activity.items, false);
    }

    /**
     * End action of the tip fade; it removes the container from layout once it is transparent.
     */
    public static final void hideScanLayout(JunkCleanDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewGroup localScanLayout = activity.scanTipContainer;
        if (localScanLayout == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        localScanLayout.setVisibility(View.GONE);
    }

    /**
     * Runs on every animation frame. It writes the animated height into the shared layoutParams,
     * then calls requestLayout, because changing the params object alone does not lay the view out
     * again.
     */
    public static final void onHeightAnimationUpdate(ViewGroup.LayoutParams layoutParams, JunkCleanDetailActivity activity, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The value is an Integer because the animator was built with ofInt; a null value throws a
        // NullPointerException.
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        layoutParams.height = (int) animatedValue;
        LinearLayout appBarLayout = activity.appBarLayout;
        if (appBarLayout == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        appBarLayout.requestLayout();
    }

    /**
     * Starts the flash effect on the bottom layout's flash button; it is reached through the 800
     * ms delayed post.
     */
    public static final void startFlashAnimation(JunkCleanDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BottomButtonLayout localLayout = activity.bottomButtonLayout;
        if (localLayout == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        localLayout.getFlashButton().startAnimation();
    }

    public JunkCleanAnimator(JunkCleanDetailActivity activity) {
        this.activity = activity;
    }

}
