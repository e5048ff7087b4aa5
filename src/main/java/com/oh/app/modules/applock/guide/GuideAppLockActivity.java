/*
 * Shows a list of apps for the user to pick for locking, with a recommended set already selected.
 * Selected packages are then handed to GuidePasswordSetActivity through ConfigHolder.entries.
 * onCreate starts two pool jobs that copy labels, icons and recommendation texts into the
 * activity's maps, and each counts down a shared latch of 2. LoadAppsTask waits on that latch off
 * the main thread and builds three lists into a Bundle. Its onPostExecute sorts two of them into
 * the adapter and uses the third as the initial selection. From then on, updateNextButton keeps
 * the next button in step with the adapter's selection count.
 */
package com.oh.app.modules.applock.guide;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.FlashButton;
import com.oh.app.view.OverScrollLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import androidx.appcompat.app.ActionBar;
import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.AppHelper;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.ConfigHolder;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ThreadPools;

public final class GuideAppLockActivity extends DialogActivity {
    /**
     * Created in onCreate before any loader starts; every later step reads selection and items
     * through it.
     */
    public AppListAdapter adapter;
    public ProgressBar progressBar;
    public FlashButton nextButton;
    /**
     * Kept so onDestroy can cancel a load that has not finished.
     */
    public LoadAppsTask loadTask;

    /**
     * Insertion-ordered cache for findCachedView, keyed by view id; it holds only views that were
     * actually found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Caps how many packages from appDescriptions become recommended items; entries carried over
     * from ConfigHolder.entries are not counted against it.
     */
    public int maxAppCount = 6;
    /**
     * Package name to display name, filled from AppCache on a pool thread; a package's presence
     * here is what makes it count as listable.
     */
    public final HashMap<String, String> appLabels = new HashMap<>();
    /**
     * Package name to icon, filled together with appLabels and read when rows are bound.
     */
    public final HashMap<String, Drawable> appIcons = new HashMap<>();
    /**
     * Package name to recommendation text; being a LinkedHashMap, it keeps the order from
     * AppHelper.buildPackageLabels, so that order decides which packages win the maxAppCount
     * slots.
     */
    public final LinkedHashMap<String, String> appDescriptions = new LinkedHashMap<>();

    /**
     * Orders the recommended items by the rank given while building them, so they keep their build
     * order.
     */
    public final Comparator<AppItem> sortIndexComparator = GuideAppLockActivity::compareByRank;

    /**
     * Needs the activity instance because labels come from its appLabels map rather than from the
     * items.
     */
    public final Comparator<AppItem> labelComparator = (left, right) -> compareByLabel(this, left, right);

    // Items with a known label come after items without one; labelled items are ordered by label, ignoring case.
    public static final int compareByLabel(GuideAppLockActivity activity, AppItem left, AppItem right) {
        // Trace: null vs "Maps" gives -1, "Maps" vs null gives 1, "b" vs "A" gives 1, "a" vs "B"
        // falls through to -1, and equal labels or both null give 0.
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String leftLabel = activity.appLabels.get(left.packageName);
        String rightLabel = activity.appLabels.get(right.packageName);
        int result = 0;
        if (leftLabel != null || rightLabel != null) {
            if (leftLabel != null) {
                if (rightLabel == null) {
                    return 1;
                }
                int same = StringUtils.compare(leftLabel, rightLabel, true);
                if (same > 0) {
                    return 1;
                }
                if (same >= 0) {
                    return result;
                }
            }
            result = -1;
        }
        return result;
    }

    // Items with an empty package name come first; the rest are ordered by rank.
    public static final int compareByRank(AppItem left, AppItem right) {
        // Trace: "" vs "x" gives -1, "x" vs "" gives 1, both empty gives 0; otherwise ranks 3 vs 7
        // give -1 and 7 vs 3 give 1.
        boolean leftEmpty = TextUtils.isEmpty(left.packageName);
        int result = 1;
        if (!leftEmpty || !TextUtils.isEmpty(right.packageName)) {
            if (!TextUtils.isEmpty(left.packageName)) {
                if (TextUtils.isEmpty(right.packageName)) {
                    return result;
                }
                // Ranks are compared with == and >= rather than subtracted, so a rank of
                // Integer.MAX_VALUE against 1 cannot overflow into a wrong sign.
                int leftRank = left.rank;
                int rightRank = right.rank;
                if (leftRank == rightRank) {
                    return 0;
                }
                if (leftRank >= rightRank) {
                    return result;
                }
            }
            return -1;
        }
        return 0;
    }

    /**
     * Called after each selection toggle and once after the list loads, so the button's look,
     * clickability and count text always match getSelectedCount.
     */
    public static final void updateNextButton(GuideAppLockActivity activity) {
        AppListAdapter listAdapter = activity.adapter;
        if (listAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // With nothing selected the button stops taking clicks, gets the disabled background,
        // stops its flash animation and hides its shadow. Otherwise all four are reversed.
        if (listAdapter.getSelectedCount() == 0) {
            Button button = activity.nextButton;
            if (button == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setClickable(false);
            AppCompatButton compatButton = activity.nextButton;
            if (compatButton == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            compatButton.setBackgroundResource(R.drawable.shape_corner_app_lock_button_disable);
            FlashButton flashButton = activity.nextButton;
            if (flashButton == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Clearing the flag rather than calling a stop method leaves any running animation to
            // end on its own, as FlashButton handles it.
            flashButton.animating = false;
            ((AppCompatImageView) activity.findCachedView(R.id.buttonShadowView)).setVisibility(View.GONE);
        } else {
            Button button = activity.nextButton;
            if (button == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setClickable(true);
            AppCompatButton compatButton = activity.nextButton;
            if (compatButton == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            compatButton.setBackgroundResource(R.drawable.done_page_ad_button);
            FlashButton flashButton = activity.nextButton;
            if (flashButton == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            flashButton.startAnimation();
            ((AppCompatImageView) activity.findCachedView(R.id.buttonShadowView)).setVisibility(View.VISIBLE);
        }
        Button button = activity.nextButton;
        if (button == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Locale.ENGLISH keeps the count's digits in Western form whatever the device locale; for
        // example, 3 selected fills the format's argument with 3.
        Locale locale = Locale.ENGLISH;
        String format = activity.getResources().getString(R.string.guide_app_protected_bottom_button_new_next);
        Object[] args = new Object[1];
        AppListAdapter countAdapter = activity.adapter;
        if (countAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        args[0] = countAdapter.getSelectedCount();
        button.setText(String.format(locale, format, args));
    }

    /**
     * Bound to the next button in onCreate; the early return repeats the setClickable guard in
     * case a click still arrives with nothing selected.
     */
    public static final void onNextClick(GuideAppLockActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppListAdapter listAdapter = activity.adapter;
        if (listAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (listAdapter.getSelectedCount() == 0) {
            return;
        }
        AppListAdapter selectionAdapter = activity.adapter;
        if (selectionAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Copies the selection so later edits to the adapter list cannot change what is handed on.
        ArrayList<String> entries = new ArrayList<>(selectionAdapter.selectedPackages);
        // On devices that AppHelper reports as unlisted manufacturers, one extra fixed entry is
        // appended to the handed-on list.
        if (AppHelper.isUnlistedManufacturer()) {
            entries.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Preconditions.checkNotNull(entries, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // ConfigHolder.entries is replaced, not merged; LoadAppsTask also reads it as extra
        // preselected packages, so it is the shared hand-off between screens.
        ConfigHolder.entries.clear();
        ConfigHolder.entries.addAll(entries);
        // The next screen is started before this one finishes, so the user never sees an empty
        // task between them.
        activity.startActivity(new Intent(activity, GuidePasswordSetActivity.class));
        activity.finish();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        AppListAdapter countAdapter = activity.adapter;
        if (countAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String.valueOf(countAdapter.getSelectedCount());
        TaskPool.shutdown();
    }

    /**
     * Static accessors like this one let the nested LoadAppsTask reach the activity's fields
     * through its weak reference.
     */
    public static final Comparator getSortIndexComparator(GuideAppLockActivity activity) {
        return activity.sortIndexComparator;
    }

    public static final ProgressBar getProgressBar(GuideAppLockActivity activity) {
        return activity.progressBar;
    }

    // Fades the toolbar background in as the app bar collapses.
    public static final void onAppBarOffsetChanged(GuideAppLockActivity activity, AppBarLayout appBarLayout, int offset) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Alpha is |offset| divided by 80% of the scroll range. With a range of 200, an offset of
        // -80 gives 0.5 and -160 gives 1.0, so the background is fully opaque before the bar fully
        // collapses.
        activity.findCachedView(R.id.toolbarBackground)
                .setAlpha(Math.abs(offset) * 1.0F / (appBarLayout.getTotalScrollRange() * 0.8F));
    }

    public static final AppListAdapter getAdapter(GuideAppLockActivity activity) {
        return activity.adapter;
    }

    public static final Comparator getLabelComparator(GuideAppLockActivity activity) {
        return activity.labelComparator;
    }

    /**
     * Runs on a pool thread; it must count the latch down exactly once, or LoadAppsTask waits
     * forever.
     */
    public static final void loadRecommendApps(GuideAppLockActivity activity, CountDownLatch latch) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        long startTime = System.currentTimeMillis();
        // putAll finishes before countDown, so the whole map is written before the waiting task
        // can proceed; the latch's countDown/await pairing makes these writes visible to it.
        activity.appDescriptions.putAll(AppHelper.buildPackageLabels());
        latch.countDown();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}),
                System.currentTimeMillis() - startTime);
    }

    /**
     * Runs in parallel with loadRecommendApps and supplies the other of the latch's two counts.
     */
    public static final void loadInstalledApps(GuideAppLockActivity activity, CountDownLatch latch) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        // Labels and icons are copied from the shared AppCache snapshot into the activity's own
        // maps, which the adapter later reads on the main thread.
        activity.appLabels.putAll(AppCache.INSTANCE.getAppLabels());
        activity.appIcons.putAll(AppCache.INSTANCE.getIcons());
        latch.countDown();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
    }

    // Waits for the label and recommendation loaders, then builds the item lists for the adapter.
    public static final class LoadAppsTask extends AsyncTask {
        /**
         * The same latch the two loaders count down; doInBackground blocks on it.
         */
        public final CountDownLatch latch;
        /**
         * Held weakly so a pending task does not keep a destroyed activity alive; every callback
         * checks for null before use.
         */
        public WeakReference<GuideAppLockActivity> activityRef;

        @Override
        public void onPreExecute() {
            // The progress bar appears only while the activity is still reachable; it is hidden
            // again in onPostExecute.
            WeakReference<GuideAppLockActivity> reference = activityRef;
            ProgressBar bar = null;
            if (reference != null) {
                GuideAppLockActivity activity = reference.get();
                if (activity != null) {
                    bar = activity.progressBar;
                    if (bar == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            }
            if (bar != null) {
                bar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // doInBackground is only called with the empty Void array that onCreate passes.
            Preconditions.checkNotNull((Void[]) params, StringDecoder.decode(new byte[]{}, new byte[]{}));
            WeakReference<GuideAppLockActivity> reference = activityRef;
            // Once a weak reference has been cleared it stays cleared, so if the activity is gone
            // here onPostExecute will also find it gone and never read the empty bundle's keys.
            GuideAppLockActivity activity = reference != null ? reference.get() : null;
            if (activity != null) {
                try {
                    // Blocks until both loaders have filled the maps; only then can
                    // appLabels.containsKey be trusted.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Collects every package that will start selected; the contains checks against it
                // keep each package in it only once.
                ArrayList<String> recommendEntries = new ArrayList<>();
                ArrayList<AppItem> appItems = new ArrayList<>();
                // Rank counter shared by both passes below. Recommended items get 1, 2, 3... and
                // carried-over entries continue the sequence, so they sort after them.
                int index = 1;
                Iterator<String> iterator = activity.appDescriptions.keySet().iterator();

                while (iterator.hasNext()) {
                    String packageName = iterator.next();
                    // A package must be in appLabels and a slot must be left; with maxAppCount 6,
                    // the seventh matching package and every later one are skipped.
                    if (activity.appLabels.containsKey(packageName) && index <= activity.maxAppCount) {
                        recommendEntries.add(packageName);
                        Preconditions.checkNotNullExpressionValue(packageName,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String label = activity.appDescriptions.get(packageName);
                        if (label == null) {
                            // A missing text becomes an empty string, which onBindViewHolder
                            // treats as no description.
                            label = "";
                        }

                        appItems.add(new AppItem(packageName, label, index));
                        ++index;
                    }
                }

                // Iterates over a copy of the shared ConfigHolder.entries, so changes to it during
                // the loop don't affect it. Its packages are added uncapped and preselected, even
                // if they are absent from appLabels.
                for (String packageName : new ArrayList<>(ConfigHolder.entries)) {
                    if (!recommendEntries.contains(packageName)) {
                        recommendEntries.add(packageName);
                        Preconditions.checkNotNullExpressionValue(packageName,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String label = activity.appDescriptions.get(packageName);
                        if (label == null) {
                            label = "";
                        }

                        appItems.add(new AppItem(packageName, label, index));
                        ++index;
                    }
                }

                ArrayList<AppItem> items = new ArrayList<>();
                // All remaining listable packages except this app's own go in with an empty
                // description and rank Integer.MAX_VALUE, and are later ordered by label.
                for (String packageName : activity.appLabels.keySet()) {
                    if (!recommendEntries.contains(packageName)
                            && !TextUtils.equals(packageName, activity.getPackageName())) {
                        Preconditions.checkNotNullExpressionValue(packageName,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        items.add(new AppItem(packageName, "", Integer.MAX_VALUE));
                    }
                }

                // Three lists go back to the main thread in one bundle under their keys: the
                // preselected package names and the two item lists.
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), recommendEntries);
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), appItems);
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), items);
                return bundle;
            }
            return new Bundle();
        }

        @Override
        public void onPostExecute(Object result) {
            Bundle bundle = (Bundle) result;
            Preconditions.checkNotNull(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A task cancelled from onDestroy stops here, so nothing is written into a finished
            // activity's views.
            if (!isCancelled()) {
                WeakReference<GuideAppLockActivity> reference = activityRef;
                GuideAppLockActivity activity = reference != null ? reference.get() : null;
                if (activity != null) {
                    ProgressBar bar = GuideAppLockActivity.getProgressBar(activity);
                    if (bar == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    bar.setVisibility(View.GONE);
                    Serializable firstSerializable = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (firstSerializable == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    ArrayList<AppItem> rankedItems = (ArrayList<AppItem>) firstSerializable;
                    Serializable secondSerializable = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (secondSerializable == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    ArrayList<AppItem> labelledItems = (ArrayList<AppItem>) secondSerializable;
                    // The item list read first is ordered by rank and the second by label, then
                    // they are joined with the first list on top.
                    Collections.sort(rankedItems, GuideAppLockActivity.getSortIndexComparator(activity));
                    Collections.sort(labelledItems, GuideAppLockActivity.getLabelComparator(activity));
                    ArrayList<AppItem> allItems = new ArrayList<>();
                    allItems.addAll(rankedItems);
                    allItems.addAll(labelledItems);
                    AppListAdapter listAdapter = GuideAppLockActivity.getAdapter(activity);
                    if (listAdapter == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    // setApps and setSelectedPackages only replace the adapter's lists, so
                    // notifyDataSetChanged below is what makes the RecyclerView redraw.
                    listAdapter.setApps(allItems);
                    AppListAdapter selectionAdapter = GuideAppLockActivity.getAdapter(activity);
                    if (selectionAdapter == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    Serializable selectedSerializable = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (selectedSerializable == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    // Packages chosen in doInBackground become the starting selection, which is
                    // why the next button usually starts enabled.
                    selectionAdapter.setSelectedPackages((ArrayList<String>) selectedSerializable);
                    RecyclerView.Adapter notifyAdapter = GuideAppLockActivity.getAdapter(activity);
                    if (notifyAdapter == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    notifyAdapter.notifyDataSetChanged();
                    // Brings the button in line with the preselected count now that the adapter
                    // holds data.
                    GuideAppLockActivity.updateNextButton(activity);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String.valueOf(rankedItems.size());
                    TaskPool.shutdown();
                }
            }
        }

        public LoadAppsTask(GuideAppLockActivity activity, CountDownLatch latch) {
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.latch = latch;
            // Only the weak reference is stored; the task never holds the activity strongly.
            this.activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String skipFrom = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String fromName = "";
        // A missing extra counts as an empty string, so the comparison is never given null.
        if (Preconditions.areEqual(skipFrom == null ? "" : skipFrom, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String subFrom = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (subFrom != null) {
                fromName = subFrom;
            }
            if (Preconditions.areEqual(fromName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskPool.shutdown();
            } else if (Preconditions.areEqual(fromName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskPool.shutdown();
            }
        }
        // Must come before any findCachedView call; earlier lookups would find nothing, and misses
        // are not cached.
        setContentView(R.layout.activity_guide_app_lock);

        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        // The status bar is made transparent, so the root view is then padded by the status bar
        // height to keep content below it.
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((OverScrollLayout) findCachedView(R.id.rootView)).setPadding(0, StatusBarHelper.Companion.getStatusBarHeight(), 0, 0);

        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Kept in a field so LoadAppsTask can show and hide it.
        ProgressBar bar = (ProgressBar) findCachedView(R.id.guide_app_lock_progressbar);
        Preconditions.checkNotNullExpressionValue(bar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.progressBar = bar;
        if (bar == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Hidden until LoadAppsTask.onPreExecute shows it.
        bar.setVisibility(View.GONE);
        // The adapter starts empty, so the first layout shows no rows until onPostExecute fills
        // it.
        this.adapter = new AppListAdapter();
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.guide_app_lock_recycler_view);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        AppListAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // 设置适配器
        recyclerView.setAdapter(listAdapter);

        // The listener fades the toolbar background in step with scrolling; see
        // onAppBarOffsetChanged.
        AppBarLayout appbar = (AppBarLayout) findCachedView(R.id.appBarLayout);
        appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) ->
                onAppBarOffsetChanged(this, appBarLayout, offset));

        FlashButton button = (FlashButton) findCachedView(R.id.guide_app_lock_next_button);
        Preconditions.checkNotNullExpressionValue(button, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.nextButton = button;
        if (button == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Clicks go to onNextClick, which reads the adapter's live selection at click time.
        button.setOnClickListener(view -> onNextClick(this, view));

        FlashButton flashButton = this.nextButton;
        if (flashButton == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        flashButton.setRepeatCount(5);
        Button textButton = this.nextButton;
        if (textButton == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        Resources resources = getResources();
        Object[] args = new Object[1];
        AppListAdapter countAdapter = this.adapter;
        if (countAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        args[0] = countAdapter.getSelectedCount();
        // This first text uses the device locale and a count of 0; updateNextButton rewrites it
        // with Locale.ENGLISH after loading.
        textButton.setText(resources.getString(R.string.guide_app_protected_bottom_button_new_next, args));

        Button clickButton = this.nextButton;
        if (clickButton == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // The button takes no clicks until updateNextButton finds at least one selected app.
        clickButton.setClickable(false);
        AppCompatButton compatButton = this.nextButton;
        if (compatButton == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        compatButton.setBackgroundResource(R.drawable.done_page_ad_button);

        // Two loaders fill the label/icon and recommendation maps; the task waits for both.
        CountDownLatch latch = new CountDownLatch(2);
        ThreadPools.INSTANCE.getExecutor().execute(() -> loadInstalledApps(this, latch));
        ThreadPools.INSTANCE.getExecutor().execute(() -> loadRecommendApps(this, latch));
        // The task runs on the same executor as the two loaders and blocks on the latch until both
        // have counted down.
        LoadAppsTask task = new LoadAppsTask(this, latch);
        this.loadTask = task;
        if (task != null) {
            task.executeOnExecutor(ThreadPools.INSTANCE.getExecutor(), new Void[0]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AsyncTask task = this.loadTask;
        // cancel(false) does not interrupt a running doInBackground; it only makes onPostExecute
        // skip its work through the isCancelled check.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means later getIntent calls see the newest extras; onCreate
        // is not rerun for it.
        if (intent != null) {
            this.setIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the id resolves to the toolbar's up item the screen closes; the event is still
        // passed to super in every case.
        if (HashUtils.resolveId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    // Looks a view up once and caches it by id.
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        // On a miss the view is looked up and stored only if found, so a missing id is searched
        // again on each call.
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Rows in display order: ranked items first, then items ordered by label.
         */
        public final ArrayList<AppItem> apps = new ArrayList<>();
        /**
         * Package names currently ticked. It is an ArrayList, so contains and remove scan the list
         * and remove drops only the first match.
         */
        public final ArrayList<String> selectedPackages = new ArrayList<>();

        // Toggles the clicked app's selection and refreshes the next button.
        public static final void onItemClick(AppListAdapter listAdapter, AppItem app, RecyclerView.ViewHolder holder,
                GuideAppLockActivity activity, View view) {
            Preconditions.checkNotNull(listAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(app, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The checkbox image is switched directly on the clicked holder, so no rebind is
            // needed for the tick to change.
            boolean selected = listAdapter.selectedPackages.contains(app.packageName);
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            if (selected) {
                appViewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_unselected);
                listAdapter.selectedPackages.remove(app.packageName);
            } else {
                appViewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_selected);
                listAdapter.selectedPackages.add(app.packageName);
            }
            // Every toggle refreshes the button, keeping its count text and enabled state current.
            GuideAppLockActivity.updateNextButton(activity);
        }

        public final int getSelectedCount() {
            return this.selectedPackages.size();
        }

        /**
         * The given list is copied into the adapter's own list; callers must notify the
         * RecyclerView afterwards.
         */
        public final void setApps(ArrayList<AppItem> apps) {
            Preconditions.checkNotNull(apps, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.apps.clear();
            this.apps.addAll(apps);
        }

        /**
         * Replaces the whole selection; an empty list leaves nothing ticked and the next button
         * disabled after updateNextButton.
         */
        public final void setSelectedPackages(ArrayList<String> packages) {
            Preconditions.checkNotNull(packages, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.selectedPackages.clear();
            this.selectedPackages.addAll(packages);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Preconditions.checkNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Inflated with no parent, so the layout_* attributes of the row's root are not
            // applied.
            View itemView = View.inflate(GuideAppLockActivity.this, R.layout.item_guide_app_lock_content, null);
            Preconditions.checkNotNullExpressionValue(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (holder instanceof AppViewHolder) {
                // Position indexes apps directly, so apps must not change without a notify, or
                // positions would point at the wrong or missing items.
                Object item = this.apps.get(position);
                Preconditions.checkNotNullExpressionValue(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppItem app = (AppItem) item;
                AppViewHolder appViewHolder = (AppViewHolder) holder;
                // Name and icon come from the activity's maps by package name; a package absent
                // from them shows no name or icon.
                appViewHolder.nameView.setText(GuideAppLockActivity.this.appLabels.get(app.packageName));
                appViewHolder.iconView.setImageDrawable(GuideAppLockActivity.this.appIcons.get(app.packageName));
                // An item's label holds its recommendation text; when empty, the description row
                // is hidden so unrecommended apps take one line.
                if (app.label.length() == 0) {
                    appViewHolder.descView.setText("");
                    appViewHolder.descView.setVisibility(View.GONE);
                } else {
                    appViewHolder.descView.setText(app.label);
                    appViewHolder.descView.setVisibility(View.VISIBLE);
                }

                // The tick is set on every bind, because recycled holders may still show another
                // app's state.
                if (this.selectedPackages.contains(app.packageName)) {
                    appViewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_selected);
                } else {
                    appViewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_unselected);
                }

                GuideAppLockActivity activity = GuideAppLockActivity.this;
                // A new listener per bind captures this row's item and holder, so a reused view
                // toggles the app it now shows.
                holder.itemView.setOnClickListener(v -> onItemClick(this, app, holder, activity, v));
            }
        }

        @Override
        public int getItemCount() {
            return this.apps.size();
        }

        public final class AppViewHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView iconView;
            public AppCompatImageView lockStateView;
            public TextView nameView;
            public TextView descView;

            /**
             * The four child views are looked up once per holder rather than on every bind.
             */
            public AppViewHolder(View itemView) {
                super(itemView);
                Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                View iconCandidate = itemView.findViewById(R.id.guide_app_lock_item_app_icon);
                Preconditions.checkNotNullExpressionValue(iconCandidate, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.iconView = (AppCompatImageView) iconCandidate;
                View lockStateCandidate = itemView.findViewById(R.id.guide_app_lock_item_lock_state);
                Preconditions.checkNotNullExpressionValue(lockStateCandidate, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.lockStateView = (AppCompatImageView) lockStateCandidate;
                View nameCandidate = itemView.findViewById(R.id.guide_app_lock_item_app_name);
                Preconditions.checkNotNullExpressionValue(nameCandidate, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.nameView = (TextView) nameCandidate;
                View descCandidate = itemView.findViewById(R.id.guide_app_lock_item_app_desc);
                Preconditions.checkNotNullExpressionValue(descCandidate, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.descView = (TextView) descCandidate;
            }
        }
    }

    /**
     * One row of the list: which package it is, the description text to show, and its sort rank.
     */
    public static final class AppItem {
        public String packageName;
        /**
         * Empty for every app that was not recommended or carried over from ConfigHolder.entries.
         */
        public String label;
        /**
         * 1-based build order for recommended rows; Integer.MAX_VALUE for all other rows.
         */
        public int rank;

        public AppItem(String packageName, String label, int rank) {
            Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.packageName = packageName;
            this.label = label;
            this.rank = rank;
        }
    }
}
