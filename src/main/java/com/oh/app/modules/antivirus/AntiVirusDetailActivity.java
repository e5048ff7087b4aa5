/*
 * Shows the results of a scan as a list of items, leads the user through resolving them, and then
 * opens a done page. onCreate builds itemList through insertItem and hands it to an ItemAdapter.
 * Every item built from a scan result receives removeCallback, which takes the item out of
 * itemList and calls onItemRemoved; that decrements ScanCounter.count, updates the description,
 * and either notifies the adapter or, at zero, runs animateItemsOut. runFixItems turns on the
 * CleanSettings flag for each setting item whose isSafe is false, then after 1200 ms chains the
 * virus items through their onRemoved callbacks and opens a link for the first, and onRestart
 * moves that chain on when the user comes back. Back and the toolbar home button show exitPrompt,
 * whose action also calls runFixItems.
 */
package com.oh.app.modules.antivirus;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.libsecurity.OHAVLAppInfo;
import com.oh.app.R;
import com.oh.app.view.FlashButton;
import com.oh.app.view.OverScrollLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.ActivityLauncher;
import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.AntivirusVirusItem;
import nc.renaelcrepus.appmanager.BackEnabledHost;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.CleanSettings;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DangerousItem;
import nc.renaelcrepus.appmanager.DangerousItem2;
import nc.renaelcrepus.appmanager.DangerousItemModel;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.FixFinisher;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemDividerDecoration;
import nc.renaelcrepus.appmanager.ItemInfo;
import nc.renaelcrepus.appmanager.LastItemCallback;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.NextItemCallback;
import nc.renaelcrepus.appmanager.PermissionReporter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RecentStore;
import nc.renaelcrepus.appmanager.ScanCounter;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import kotlin.Unit;
import nc.renaelcrepus.appmanager.ViewAnimator;
import nc.renaelcrepus.appmanager.qq1;

/**
 * Also acts as a BackEnabledHost, which only stores and reports the backEnabled flag.
 */
public final class AntiVirusDetailActivity extends DialogActivity implements BackEnabledHost {
    /**
     * Views found by findCachedView, keyed by id; only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Created while the activity is constructed, so posted steps run on that thread; it runs the
     * 1200 ms step of runFixItems and the 860 ms step of animateItemsOut.
     */
    public final Handler handler = new Handler();
    /**
     * The same LinkedList instance is handed to ItemAdapter in onCreate; the removal callbacks
     * take an item out of it before onItemRemoved calls notifyItemRemoved.
     */
    public final LinkedList<BaseItem<?>> itemList = new LinkedList<>();
    /**
     * Set in onCreate; onItemRemoved and onCreate throw through throwUninitialized if it is still
     * null.
     */
    public ItemAdapter<BaseItem<?>> adapter;

    /**
     * Built in onCreate; onRestart throws through throwUninitialized if it is read before then.
     */
    public DangerousItemModel dialogItem;
    /**
     * Set only when ScanCounter.enabled is true at onCreate, otherwise onRequestPermissionsResult
     * does nothing.
     */
    public DangerousItem permissionItem;
    public boolean backEnabled;

    /**
     * Given to every item built in onCreate except the single all-clear item, which gets
     * NoOpItemCallback instead.
     */
    public final Callback<BaseItem<?>, Unit> removeCallback;

    /**
     * Same removal as removeCallback, followed by runFixItems, so resolving an item through
     * onRestart or a permission result starts the fix sequence again.
     */
    public final Callback<BaseItem<?>, Unit> removeAndRefreshCallback;

    /**
     * Built once in the constructor, so the count inside its message is ScanCounter.count at
     * construction time and does not follow later removals.
     */
    public final ItemInfo exitPrompt;

    public AntiVirusDetailActivity() {
        final class AntiVirusDetailActivity$removeCallback$1 extends Lambda implements Callback<BaseItem<?>, Unit> {
            @Override
            public Unit invoke(BaseItem<?> item) {
                Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AntiVirusDetailActivity.this.itemList.remove(item);
                AntiVirusDetailActivity.onItemRemoved(AntiVirusDetailActivity.this, item);
                return Unit.INSTANCE;
            }

            public AntiVirusDetailActivity$removeCallback$1() {
                super(1);
            }
        }

        removeCallback = new AntiVirusDetailActivity$removeCallback$1();

        final class AntiVirusDetailActivity$removeAndRefreshCallback$1 extends Lambda implements Callback<BaseItem<?>, Unit> {
            @Override
            public Unit invoke(BaseItem<?> item) {
                Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AntiVirusDetailActivity.this.itemList.remove(item);
                AntiVirusDetailActivity.onItemRemoved(AntiVirusDetailActivity.this, item);
                AntiVirusDetailActivity.this.runFixItems();
                return Unit.INSTANCE;
            }

            public AntiVirusDetailActivity$removeAndRefreshCallback$1() {
                super(1);
            }
        }

        removeAndRefreshCallback = new AntiVirusDetailActivity$removeAndRefreshCallback$1();

        String primaryMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder sb = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The message is decoded text followed by the current ScanCounter.count and more decoded
        // text.
        StringBuilder countBuilder = sb.append(ScanCounter.count);

        String message = BuilderDecoder.appendDecoded(new byte[]{}, new byte[]{}, countBuilder);

        SpannableString spannableText = new SpannableString(message);
        // The span starts at offset 2 and is as long as the count's decimal digits; count 13 gives
        // the range 2 to 4.
        DimenUtils.applySpan(spannableText, 2, String.valueOf(ScanCounter.count).length() + 2);

        String confirmButton = StringDecoder.decode(new byte[]{}, new byte[]{});
        String cancelButton = StringDecoder.decode(new byte[]{}, new byte[]{});
        String imageUrl = StringDecoder.decode(new byte[]{}, new byte[]{});

        final class AntiVirusDetailActivity$exitPrompt$1 extends Lambda implements Function0<Unit> {
            @Override
            public Unit invoke() {
                AntiVirusDetailActivity.fixAllItems(AntiVirusDetailActivity.this);
                return Unit.INSTANCE;
            }

            public AntiVirusDetailActivity$exitPrompt$1() {
                super(0);
            }
        }

        // Confirming through this action runs the same fix sequence as the fix button.
        Function0<Unit> action = new AntiVirusDetailActivity$exitPrompt$1();
        exitPrompt = new ItemInfo(primaryMessage, spannableText, confirmButton, cancelButton, imageUrl, action);
    }

    // Items that still need the user's attention go to the top, resolved ones to the bottom
    public final void insertItem(LinkedList<BaseItem<?>> list, BaseItem<?> item) {
        // Items are added with addFirst, so of two items that both go to the top, the one inserted
        // later ends up above the other; in onCreate the notify setting item lands above the
        // app-clean one when both have isSafe false.
        boolean isDangerous = item instanceof AntivirusVirusItem || (item instanceof DangerousItem);
        if (isDangerous) {
            list.addFirst(item);
        } else if (item instanceof DangerousItemModel && !((DangerousItemModel) item).privacyMode) {
            list.addFirst(item);
        } else if (item instanceof DangerousItem2 && !((DangerousItem2) item).isSafe) {
            list.addFirst(item);
        } else if (item instanceof DangerousItemModel || item instanceof DangerousItem2) {
            // Setting items whose isSafe is true and privacy-mode dialog items go to the bottom;
            // an item of any other type matches no branch and is never added.
            list.addLast(item);
        }
    }

    @Override
    public void onRestart() {
        // Runs when the user comes back, for example from the page opened by
        // ActivityLauncher.openLink in runFixItems.
        super.onRestart();

        // The loops below work on a copy, because the removal callbacks change itemList while it
        // would otherwise be iterated.
        ArrayList<AntivirusVirusItem> virusItems = new ArrayList<>();
        for (Object item : itemList) {
            if (item instanceof AntivirusVirusItem) {
                virusItems.add((AntivirusVirusItem) item);
            }
        }

        for (AntivirusVirusItem virusItem : virusItems) {
            // Only the item that runFixItems sent out through openLink has this flag set.
            if (virusItem.trustRequested) {
                AntivirusVirusItem.VirusViewHolder holder = virusItem.currentHolder;
                if (holder != null) {
                    // With no chain callback, an app that is no longer installed just slides out.
                    if (virusItem.onRemoved == null && !virusItem.isInstalled()) {
                        virusItem.slideOutAndRemove(holder, null);
                    }
                    // With a chain callback, an uninstalled app slides out before the chain
                    // continues; a still-installed app moves the chain on directly.
                    Function0<Unit> callback = virusItem.onRemoved;
                    if (callback != null) {
                        if (!virusItem.isInstalled()) {
                            virusItem.slideOutAndRemove(holder, callback);
                        } else {
                            callback.invoke();
                        }
                    }
                }
                // Cleared even when there is no holder, so the same item is not handled again on a
                // later restart.
                virusItem.trustRequested = false;
            }
        }

        DangerousItemModel model = dialogItem;

        if (model == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        qq1 callback = removeAndRefreshCallback;

        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The dialog item ends only when privacyMode is false and its dialog is not showing. If it
        // was confirmed it exits through its own onExit; if it is merely selected it exits through
        // removeAndRefreshCallback; otherwise nothing happens.
        if (!model.privacyMode) {
            Dialog dialog = model.dialog;
            if (!(dialog != null && dialog.isShowing())) {
                if (model.confirmed) {
                    callback = model.onExit;
                } else if (!model.selected) {
                    return;
                }
                model.startExitAnimation(callback);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back always shows exitPrompt instead of finishing directly.
        DimenUtils.showExitPrompt(this, this, exitPrompt);
    }

    /**
     * Works in two phases: the setting items whose isSafe is false first, then the virus items
     * through nextCallback.
     */
    public final void runFixItems() {
        ArrayList<DangerousItem2> settingItems = new ArrayList<>();
        for (Object item : itemList) {
            if (item instanceof DangerousItem2) {
                settingItems.add((DangerousItem2) item);
            }
        }
        ArrayList<DangerousItem2> remainingItems = new ArrayList<>();
        for (DangerousItem2 item : settingItems) {
            if (!item.isSafe) {
                remainingItems.add(item);
            }
        }

        // The second phase reads itemList when it runs, so it sees only the virus items still
        // present at that moment.
        final class AntiVirusDetailActivity$runFixItems$nextCallback$1 extends Lambda implements Function0<Unit> {
            @Override
            public Unit invoke() {
                ArrayList<AntivirusVirusItem> virusItems = new ArrayList<>();
                for (Object item : AntiVirusDetailActivity.this.itemList) {
                    if (item instanceof AntivirusVirusItem) {
                        virusItems.add((AntivirusVirusItem) item);
                    }
                }
                // A new FixFinisher is made on each run; it runs at once when no virus items
                // remain, otherwise it is wrapped in the last item's LastItemCallback.
                FixFinisher finisher = new FixFinisher(AntiVirusDetailActivity.this);

                // Chain the virus items so each removal moves on to the next one
                for (int i = 0; i < virusItems.size(); i++) {
                    // With three virus items, indexes 0 and 1 get a NextItemCallback holding their
                    // index and index 2 gets the LastItemCallback; a single item gets only the
                    // LastItemCallback.
                    if (i < virusItems.size() - 1) {
                        virusItems.get(i).onRemoved = new NextItemCallback(virusItems, i);
                    } else {
                        virusItems.get(i).onRemoved = new LastItemCallback(finisher);
                    }
                }

                if (virusItems.isEmpty()) {
                    finisher.run();
                } else {
                    AntivirusVirusItem item = virusItems.get(0);

                    // The flag is set before the link opens, so onRestart recognises this item
                    // when the user returns.
                    item.trustRequested = true;
                    ActivityLauncher.openLink(item.host, item.packageName);
                }
                return Unit.INSTANCE;
            }

            public AntiVirusDetailActivity$runFixItems$nextCallback$1() {
                super(0);
            }
        }

        Function0<Unit> nextCallback = new AntiVirusDetailActivity$runFixItems$nextCallback$1();

        // Without such setting items, the virus phase starts at once and with no delay.
        if (remainingItems.isEmpty()) {
            nextCallback.invoke();
        } else {
            for (DangerousItem2 item : remainingItems) {
                // The type is compared against two decoded constants to pick which CleanSettings
                // flag to turn on; any other type is only animated.
                if (Preconditions.areEqual(item.type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    CleanSettings.setNotifyEnabled(true);
                } else if (Preconditions.areEqual(item.type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    CleanSettings.setAppCleanEnabled(true);
                }
                item.startEntryAnimation();
            }
            // The virus phase starts 1200 ms after the entry animations of the setting items have
            // been started.
            handler.postDelayed(() -> invokeCallback(nextCallback), 1200L);
        }
    }

    /**
     * Target of the delayed post in runFixItems.
     */
    public static final void invokeCallback(Function0<Unit> callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke();
    }

    /**
     * Click listener of the fix button: starts the fix sequence, then passes a decoded string to
     * TaskPool.log.
     */
    public static final void onFixClicked(AntiVirusDetailActivity activity, View v) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.runFixItems();
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Static entry point that runs animateItemsOut for the given activity.
     */
    public static final void playExitAnimation(AntiVirusDetailActivity activity) {
        activity.animateItemsOut();
    }

    /**
     * Reached from onItemRemoved once ScanCounter.count drops to zero.
     */
    public final void animateItemsOut() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

        Preconditions.checkNotNullExpressionValue(valueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        int colorStart = ContextColors.getColor(this, R.color.primary_red_top);
        int colorEnd = ContextColors.getColor(this, R.color.primary_green_top);

        // Over 380 ms the root view and toolbar shift from the red top colour to the green one.
        valueAnimator.setDuration(380L);
        valueAnimator.addUpdateListener(animation -> updateBackgroundColor(argbEvaluator, colorStart, colorEnd, AntiVirusDetailActivity.this, animation));
        valueAnimator.start();

        // Only rows currently attached to the layout manager are animated, not every item in
        // itemList.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) findCachedView(R.id.recyclerView)).getLayoutManager();

        if (layoutManager != null) {
            int index = 0;

            while (true) {
                View findViewByPos = layoutManager.getChildAt(index);

                // getChildAt returns null once the index passes the last attached row, which ends
                // the loop.
                if (findViewByPos == null) {
                    break;
                }

                long position = index;
                // Duration is 600 − 140·index, and any result of 100 or less becomes 50: indexes 0
                // to 4 give 600, 460, 320, 180 and 50 ms. Each row starts index·220 ms after the
                // first, so row 3 ends at 660 + 180 = 840 ms.
                long durationFactor = 600 - 140L * position;
                AnimatorBuilder animation = ViewAnimator.animate(findViewByPos);
                animation.translationX(-(float) findViewByPos.getWidth());
                if (durationFactor <= 100L) {
                    durationFactor = 50L;
                }
                animation.duration(durationFactor);
                animation.delay(position * 220L);
                animation.interpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                animation.start();
                index++;
            }
        }

        // 860 ms after the animations start, the done page opens and the scan time is stored.
        handler.postDelayed(() -> recordScanTime(this), 860L);
    }

    /**
     * Called on each animator frame; a fraction of 0.5 gives a colour midway between the two
     * colours in every ARGB channel.
     */
    public static final void updateBackgroundColor(ArgbEvaluator argbEvaluator, int startColor, int endColor, AntiVirusDetailActivity activity, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(argbEvaluator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object eval = argbEvaluator.evaluate(animator.getAnimatedFraction(), startColor, endColor);

        if (eval == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            int color = ((Integer) eval);

            // The root view and toolbar are null-checked, so a layout without either view only
            // skips that view.
            RelativeLayout rootView = (OverScrollLayout) activity.findCachedView(R.id.antivirusDetailRootView);
            if (rootView != null) {
                rootView.setBackgroundColor(color);
            }

            ViewGroup toolbar = (Toolbar) activity.findCachedView(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setBackgroundColor(color);
            }
        }
    }

    /**
     * Does nothing if the activity is already finishing, so leaving during the exit animation
     * opens no done page and stores no time.
     */
    public static final void recordScanTime(AntiVirusDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            ActivityLauncher.showDonePage(activity);
            long currentTimeMillis = System.currentTimeMillis();
            // The time is taken in epoch milliseconds from System.currentTimeMillis.
            CleanSettings.prefs.setLong(CleanSettings.KEY_LAST_SCAN_TIME, currentTimeMillis);
        }
    }

    /**
     * Action of exitPrompt.
     */
    public static final void fixAllItems(AntiVirusDetailActivity activity) {
        activity.runFixItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home item is consumed, by showing the same prompt as back; every
        // other item goes to super.
        if (BuilderDecoder.decode(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            DimenUtils.showExitPrompt(this, this, exitPrompt);
            TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Acts only on permissionItem, whatever requestCode was returned.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DangerousItem item = permissionItem;
        if (item != null) {
            Callback<BaseItem<?>, Unit> callback = removeAndRefreshCallback;
            Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The value of hasNoDangerousItems is reported on every result, whether or not the
            // item then exits.
            PermissionReporter.INSTANCE.report(item.hasNoDangerousItems());
            if (item.hasNoDangerousItems()) {
                // An item with a pending exit continues with its own callback; otherwise
                // removeAndRefreshCallback removes it and restarts the fix sequence.
                item.checkPermissionThen(item.exitPending ? item.callback : callback);
            }
        }
    }

    @Override
    public boolean isBackEnabled() { return backEnabled; }

    @Override
    public void setBackEnabled(boolean enabled) { backEnabled = enabled; }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, using the same helper that shows exitPrompt.
        DimenUtils.release(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findCachedView call, because views are looked up in this layout and
        // then cached.
        setContentView(R.layout.activity_antivirus_detail);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));

        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);

        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        ((OverScrollLayout) findCachedView(R.id.antivirusDetailRootView)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        TextView descLabel = (TextView) findCachedView(R.id.descLabel);
        String descFormat = getResources().getString(R.string.antivirus_detail_desc_num);
        Preconditions.checkNotNullExpressionValue(descFormat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] descArg = {ScanCounter.count};
        String descString = String.format(descFormat, Arrays.copyOf(descArg, descArg.length));
        Preconditions.checkNotNullExpressionValue(descString, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The description shows ScanCounter.count through the antivirus_detail_desc_num format;
        // onItemRemoved rewrites it the same way.
        descLabel.setText(descString);

        // Each setting item is built from its current CleanSettings flag, and insertItem places it
        // by the resulting isSafe.
        insertItem(itemList, new DangerousItem2(StringDecoder.decode(new byte[]{}, new byte[]{}), CleanSettings.isAppCleanEnabled(), removeCallback));
        insertItem(itemList, new DangerousItem2(StringDecoder.decode(new byte[]{}, new byte[]{}), CleanSettings.isNotifyEnabled(), removeCallback));

        // The dialog item's second argument comes from RecentStore.hasPendingState.
        dialogItem = new DangerousItemModel(this, RecentStore.hasPendingState(), removeCallback);

        insertItem(itemList, (BaseItem) dialogItem);

        if (ScanCounter.enabled) {
            // Stored in permissionItem so that onRequestPermissionsResult can reach it.
            insertItem(itemList, (BaseItem) (permissionItem = new DangerousItem(this, false, removeCallback)));
        }

        for (OHAVLAppInfo scanResult : ScanCounter.scanResults) {
            // One item per scan result, carrying its package, label, virus name, description and
            // date.
            insertItem(itemList, new AntivirusVirusItem(this, scanResult.packageName, scanResult.appLabel, scanResult.virusName, scanResult.description, scanResult.date, removeCallback));
        }

        if (ScanCounter.scanResults.isEmpty()) {
            // When nothing was found, a single item built with true is added; its NoOpItemCallback
            // leaves itemList and ScanCounter.count unchanged.
            insertItem(itemList, new DangerousItem2(StringDecoder.decode(new byte[]{}, new byte[]{}), true, NoOpItemCallback.INSTANCE));
        }

        LinkedList<BaseItem<?>> items = itemList;
        adapter = new ItemAdapter<>(items, null);

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The divider decoration receives ScanCounter.count as it is when the list is created.
        recyclerView.setAdapter(itemAdapter);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new ItemDividerDecoration(ScanCounter.count));

        ((FlashButton) findCachedView(R.id.fixButton)).setOnClickListener(v -> onFixClicked(AntiVirusDetailActivity.this, v));
        ((OverScrollLayout) findCachedView(R.id.antivirusDetailRootView)).post(() -> showFixButton(AntiVirusDetailActivity.this));
        // Strings for the current scan state, decoded before the call below
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (ScanCounter.scanResults.size() == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (RecentStore.hasPendingState()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CleanSettings.isWhitelistEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CleanSettings.isAppCleanEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CleanSettings.isNotifyEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!ScanCounter.enabled) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        TaskPool.shutdown();
    }

    /**
     * Misses fall back to findViewById. A null result is not cached, so a later call looks the id
     * up again; an id missing from the layout returns null.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewMap = viewCache;
        View cachedView = viewMap.get(id);
        if (cachedView == null) {
            View fullscreenContainer = findViewById(id);
            if (fullscreenContainer == null) {
                cachedView = fullscreenContainer;
            } else {
                viewMap.put(id, fullscreenContainer);
                return fullscreenContainer;
            }
        }
        return cachedView;
    }

    /**
     * Example: a count of 3 becomes 2, the label shows 2 and the adapter is told the item was
     * removed. A count of 1 becomes 0, which starts animateItemsOut without notifying the adapter.
     * A negative result matches neither branch.
     */
    public static final void onItemRemoved(AntiVirusDetailActivity activity, BaseItem item) {
        ScanCounter.count = ScanCounter.count - 1;
        TextView descLabel = (TextView) activity.findCachedView(R.id.descLabel);
        String format = activity.getResources().getString(R.string.antivirus_detail_desc_num);
        Preconditions.checkNotNullExpressionValue(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] args = {ScanCounter.count};
        String text = String.format(format, Arrays.copyOf(args, args.length));
        Preconditions.checkNotNullExpressionValue(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
        descLabel.setText(text);

        int count = ScanCounter.count;
        if (count == 0) {
            activity.animateItemsOut();
        } else if (1 <= count && count <= Integer.MAX_VALUE) {
            ItemAdapter<BaseItem<?>> itemAdapter = activity.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                itemAdapter.notifyItemRemoved(itemAdapter.getPosition(item));
            }
        }
    }

    /**
     * Posted to the root view from onCreate, so it runs from the view's queue after onCreate has
     * returned.
     */
    public static final void showFixButton(AntiVirusDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ((FrameLayout) activity.findCachedView(R.id.fixButtonButtonContainer)).animate().translationY(0.0f).alpha(1.0f).setDuration(180L).start();
        ((RecyclerView) activity.findCachedView(R.id.recyclerView)).animate().translationY(0.0f).setDuration(160L).start();
        ((FlashButton) activity.findCachedView(R.id.fixButton)).startAnimation();
    }
}
