/*
 * Runs the antivirus scan screen. The engine scan runs on a worker thread while several things
 * play on the main thread: a progress run to 70 over three seconds, a loop through the app names
 * and check rows that fade in one by one. The scan's result is posted back to the main thread,
 * where it adds to the shared ScanCounter state. When the progress is already animating, the
 * remaining part runs quickly to 100; the listeners then show a tick or a danger state and open
 * the detail page. Posts go through one handler, which onDestroy clears.
 */
package com.oh.app.modules.antivirus;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.libsecurity.OHAVLAppInfo;
import com.example.libsecurity.OHAVLEngine;
import com.oh.app.R;
import com.oh.app.modules.antivirus.view.AntivirusProgressBar;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.appmanager.AntiVirusAnimListener2;
import nc.renaelcrepus.appmanager.AntiVirusAnimationListener;
import nc.renaelcrepus.appmanager.AntiVirusAnimationListener2;
import nc.renaelcrepus.appmanager.CleanSettings;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.ScanAnimationListener;
import nc.renaelcrepus.appmanager.ScanAnimatorListener2;
import nc.renaelcrepus.appmanager.ScanCounter;
import nc.renaelcrepus.appmanager.ScanProgressListener;
import nc.renaelcrepus.appmanager.ScanViewFadeListener;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.ThreadPools;
import nc.renaelcrepus.tna.moc.BlockListRepository;

/**
 * The antivirus scan: checks the installed apps through the engine and counts the protections that are off
 * (app clean-up, notification clean-up, app lock, call assistant), then opens AntiVirusDetailActivity.
 */
public final class AntiVirusScanActivity extends DialogActivity {
    public final Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set once the engine's findings have been recorded.
     */
    public final AtomicBoolean scanFinished = new AtomicBoolean(false);
    public final AtomicBoolean progressAnimating = new AtomicBoolean(false);
    /**
     * True when the engine found at least one app.
     */
    public final AtomicBoolean shouldAnimateDanger = new AtomicBoolean(false);
    public final Interpolator interpolator = new LinearInterpolator();
    public boolean isVisible;
    public boolean hasThreats;
    /**
     * Guards openResultPage so the detail page is started only once.
     */
    public boolean resultOpened;
    // The percentage the first, quick part of the progress runs to.
    public int progress = 70;
    public int scanProgress;
    /**
     * The progress bar's position: 0 to 0.5 during the first run and 0.5 to 1 during the last run.
     */
    public float offsetFraction;
    public ValueAnimator progressAnimator;
    public ValueAnimator scanLoopAnimator;
    public final List<CharSequence> appLabels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_scan);
        setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.antivirus_title);
        }
        StatusBarHelper.companion.create(this).makeStatusBarTransparent();
        isVisible = true;
        // ScanCounter is static and outlives this screen, so its state is reset at the start of
        // each scan.
        ScanCounter.count = 0;
        ScanCounter.enabled = !BlockListRepository.INSTANCE.isReadyForCallAssistant();
        ScanCounter.scanResults = new ArrayList<>();
        refreshScanCount(this);

        PackageManager packageManager = getPackageManager();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // The labels are gathered before startScanLoop so that the loop's length can come from
            // their count.
            appLabels.add(info.loadLabel(packageManager));
        }
        startScanLoop();
        startCheckAnimations();

        ValueAnimator first = ValueAnimator.ofInt(0, progress);
        first.setDuration(3000L);
        first.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        first.addUpdateListener(animation -> {
            scanProgress = (Integer) animation.getAnimatedValue();
            offsetFraction = animation.getAnimatedFraction() * 0.5f;
            showProgress();
        });
        first.addListener(new ScanProgressListener(this));
        first.start();

        // The engine scan runs off the main thread; its result comes back through the handler.
        ThreadPools.executor.execute(this::scanApps);
    }

    // Runs on a worker thread: the engine's findings, less the apps the user trusts.
    public final void scanApps() {
        List<OHAVLAppInfo> found = new ArrayList<>();
        try {
            List<String> whitelist = CleanSettings.getWhitelist();
            for (OHAVLAppInfo info : OHAVLEngine.scanInstalledApps(getApplicationContext())) {
                // Apps on the whitelist are dropped from the findings.
                if (!whitelist.contains(info.packageName)) {
                    found.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The scan did not complete, so no result is shown.
            handler.post(this::finish);
            return;
        }
        // Posting through the handler means onDestroy can drop this result if the screen has
        // already closed.
        handler.post(() -> onAppsScanned(found));
    }

    public final void onAppsScanned(List<OHAVLAppInfo> found) {
        ScanCounter.scanResults = found;
        // This adds to the count, which can already include checks that are turned off, rather
        // than replacing it.
        ScanCounter.count += found.size();
        shouldAnimateDanger.set(!found.isEmpty());
        refreshScanCount(this);
        scanFinished.set(true);
        // The last progress run starts here only if progressAnimating is already set; otherwise
        // only scanFinished records that the scan is done.
        if (progressAnimating.get()) {
            onScanFinished(this);
        }
    }

    // Cycles the names of the installed apps while the scan runs.
    public final void startScanLoop() {
        TextView label = (TextView) findViewCached(R.id.virusScanAppLabel);
        // With 50 apps this runs over indexes 0 to 49 in 6000 ms, about 120 ms per name; with 3
        // apps the 10-name minimum gives 1200 ms.
        scanLoopAnimator = ValueAnimator.ofInt(0, Math.max(appLabels.size() - 1, 0));
        scanLoopAnimator.setDuration(Math.max(appLabels.size(), 10) * 120L);
        scanLoopAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanLoopAnimator.setInterpolator(new LinearInterpolator());
        scanLoopAnimator.addUpdateListener(animation -> {
            int index = (Integer) animation.getAnimatedValue();
            // With no labels, the range is 0 to 0 and index 0 fails this check, so the text is
            // left as it is.
            if (index < appLabels.size()) {
                label.setText(appLabels.get(index));
            }
        });
        scanLoopAnimator.start();
    }

    // Shows each check row in turn; a row whose protection is off adds one to the count when it ends.
    public final void startCheckAnimations() {
        LinearLayout rows = (LinearLayout) findViewCached(R.id.virusScanCheckList);
        android.animation.Animator.AnimatorListener[] listeners = {
                new AntiVirusAnimationListener(CleanSettings.isAppCleanEnabled(), this),
                new ScanAnimatorListener2(CleanSettings.isNotifyEnabled(), this),
                new AntiVirusAnimationListener2(this),
                new AntiVirusAnimListener2(!ScanCounter.enabled, this)
        };
        // Both lengths bound the loop, so if there are fewer rows, the later listeners never run.
        for (int i = 0; i < listeners.length && i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            row.setAlpha(0.0f);
            // The rows start at 400, 1000, 1600 and 2200 ms, and each fades in over 300 ms.
            row.animate().alpha(1.0f).setStartDelay(400L + 600L * i).setDuration(300L).setListener(listeners[i]).start();
        }
    }

    public final void showProgress() {
        ((TypefaceTextView) findViewCached(R.id.scanPercentageLabel)).setText(String.valueOf(scanProgress));
        ((AntivirusProgressBar) findViewCached(R.id.virusScanProgressBar)).setProgress(offsetFraction);
    }

    public static final void refreshScanCount(AntiVirusScanActivity activity) {
        // The risk label always shows the current total, including zero.
        activity.hasThreats = ScanCounter.count > 0;
        ((TextView) activity.findViewCached(R.id.virusScanRiskLabel))
                .setText(activity.getString(R.string.antivirus_scan_risk_count, ScanCounter.count));
    }

    // The scan is done: runs the rest of the progress to 100 quickly; ScanAnimationListener then shows the result.
    public static final void onScanFinished(AntiVirusScanActivity activity) {
        ValueAnimator running = activity.progressAnimator;
        if (running != null) {
            // Listeners are removed first, because cancel would otherwise report the end to them
            // as well.
            running.removeAllListeners();
            running.cancel();
        }
        // The bar never moves backwards: if it stopped at 0.3, the last run starts from 0.5 and
        // goes to 1 over 800 ms.
        float startFraction = Math.max(activity.offsetFraction, 0.5f);
        // The percentage rises linearly from wherever the first run left it.
        ValueAnimator last = ValueAnimator.ofInt(activity.scanProgress, 100);
        last.setDuration(800L);
        last.setInterpolator(activity.interpolator);
        last.addUpdateListener(animation -> {
            activity.scanProgress = (Integer) animation.getAnimatedValue();
            activity.offsetFraction = startFraction + (1.0f - startFraction) * animation.getAnimatedFraction();
            activity.showProgress();
        });
        last.addListener(new ScanAnimationListener(activity));
        activity.progressAnimator = last;
        activity.progressAnimating.set(true);
        last.start();
    }

    // Turns the screen from blue to red and makes the danger sign pulse.
    public final void animateDangerColor(View view) {
        View root = findViewCached(R.id.virusScanRootView);
        ValueAnimator color = ValueAnimator.ofObject(new ArgbEvaluator(),
                ContextColors.getColor(this, R.color.app_lock_dark_blue_background), ContextColors.getColor(this, R.color.primary_red_top));
        color.setDuration(500L);
        color.addUpdateListener(animation -> root.setBackgroundColor((Integer) animation.getAnimatedValue()));
        color.start();
        ObjectAnimator pulse = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.4f, 1.0f);
        pulse.setDuration(600L);
        // A repeat count of 2 plays the pulse three times, for 1800 ms in all.
        pulse.setRepeatCount(2);
        pulse.start();
    }

    // Moves the view up by the given distance after the given delay; the scanning part fades out when it ends.
    public final ObjectAnimator createSlideOutAnimator(int delay, float distance, View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0.0f, distance);
        animator.setStartDelay(delay);
        animator.setDuration(400L);
        animator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        animator.addListener(new ScanViewFadeListener(this));
        return animator;
    }

    // Opens the result page once the tick or the danger sign has been seen.
    public static final void openResultPage(AntiVirusScanActivity activity) {
        if (activity.resultOpened) {
            return;
        }
        activity.resultOpened = true;
        // The page opens after 1200 ms, and only if the screen has not been destroyed in the
        // meantime; onDestroy also removes this post.
        activity.handler.postDelayed(() -> {
            if (activity.isVisible) {
                activity.startActivity(new Intent(activity, AntiVirusDetailActivity.class));
                activity.finish();
            }
        }, 1200L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        isVisible = false;
        // This removes any pending scan result or result-page post, so neither can reach a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (scanLoopAnimator != null) {
            // The name loop repeats forever, so it has to be stopped here.
            scanLoopAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Works like a memo by id: a miss is looked up again on the next call.
     */
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public View _$_findCachedViewById(int id) {
        // Shares the same cache as findViewCached.
        return findViewCached(id);
    }
}
