/*
 * Shows junk-scan results as four expandable category rows and lets the user delete what is
 * selected. onCreate builds the rows and then takes one of two paths. If no scan is running, it
 * fills them at once from the lists kept on JunkCleanManager through loadJunkData. If a scan is
 * running, it registers a listener that advances row states and the size readout until the scan
 * ends. The bottom button leads to startClean, which gathers package caches and file paths,
 * deletes them on a worker thread, stores the cleaned size and plays an exit animation ending on
 * the done page. Back and home presses go through showExitDialog.
 */
package com.oh.app.modules.junkclean;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.junkclean.view.ScanPoleView;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FormatScaleView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ChangeCallback;
import nc.renaelcrepus.appmanager.CleanResult;
import nc.renaelcrepus.appmanager.CleanServiceConnector;
import nc.renaelcrepus.appmanager.ConfigReader;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.DonePageLauncher;
import nc.renaelcrepus.appmanager.FileDeleter;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemInfo;
import nc.renaelcrepus.appmanager.JunkAppItem;
import nc.renaelcrepus.appmanager.JunkCleanAnimator;
import nc.renaelcrepus.appmanager.JunkCleanCache;
import nc.renaelcrepus.appmanager.ByteSizeItem;
import nc.renaelcrepus.appmanager.JunkCleanManager;
import nc.renaelcrepus.appmanager.JunkFileItem;
import nc.renaelcrepus.appmanager.JunkGroupItem;
import nc.renaelcrepus.appmanager.JunkTypeItem;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.CheckableItem;
import nc.renaelcrepus.appmanager.SearchItem;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.UiUtils;
import kotlin.Unit;
import nc.renaelcrepus.appmanager.VersionCache;
import nc.renaelcrepus.appmanager.ViewAnimator;

/**
 * Also receives ChangeCallback.onChanged from every category row, because onCreate sets this
 * activity as each row's listener.
 */
public final class JunkCleanDetailActivity extends DialogActivity implements ChangeCallback {

    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public FormatScaleView formatSizeView;
    public BottomButtonLayout bottomButtonLayout;
    public ViewGroup rootView;
    public TextView loadingTitleLabel;

    /**
     * The four category rows in display order: system, app, uninstall leftovers, ad. The adapter
     * shows this list, and updateDeleteButton and startClean walk it.
     */
    public final ArrayList<BaseItem<?>> items = HashUtils.createList();
    /**
     * Taken from JunkCleanManager at creation and cleared by onScanFinished. handleTouch and
     * showExitDialog read it to pick their behaviour.
     */
    public boolean scanning;
    public ViewGroup scanTipContainer;
    public ScanPoleView scanPoleView;
    public JunkTypeItem systemJunkItem;
    public JunkTypeItem uninstallJunkItem;
    public JunkTypeItem appJunkItem;
    public JunkTypeItem adJunkItem;

    public RecyclerView recyclerView;
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Sum of every junk size seen by loadJunkData, including entries merged into an existing row.
     * The exit animation counts it down to zero.
     */
    public long totalSize;
    /**
     * Created on the first registerScanListener call and reused after that. onDestroy removes it
     * from the manager and sets it back to null.
     */
    public JunkCleanManager.CleanListener scanCallback;
    /**
     * Each of these two flags is set when its dialog is first shown, so the next back press
     * finishes the activity instead of showing that dialog again.
     */
    public boolean backDialogShown;
    public boolean exitDialogShown;

    /**
     * Bound to the looper of the thread that constructs the activity. It runs the delayed button
     * flash and the steps of the exit animation.
     */
    public final Handler handler = new Handler();

    /**
     * Filled in onCreate. loadJunkData checks cache junk against these names to file each entry
     * under app junk or under uninstall leftovers.
     */
    public final ArrayList<String> installedPackageNames = new ArrayList();

    // Swallows touches on the list while the scan is still running.
    public static final boolean handleTouch(JunkCleanDetailActivity activity, View view, MotionEvent event) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An OnTouchListener that returns true consumes the event, so the list gets touches again
        // as soon as scanning turns false.
        return activity.scanning;
    }

    /**
     * Called from onStageFinished each time a scan stage ends. It raises rows to scanState 2 from
     * the manager's done flags, then pushes the list to the adapter. The uninstall and app rows
     * change only once both the cache and the junk flags are set.
     */
    public static final void updateItemStates(JunkCleanDetailActivity activity) {
        if (JunkCleanManager.storageScanDone) {
            activity.systemJunkItem.scanState = 2;
        }
        if (JunkCleanManager.cacheScanDone && JunkCleanManager.junkScanDone) {
            activity.uninstallJunkItem.scanState = 2;
            activity.appJunkItem.scanState = 2;
        }
        if (JunkCleanManager.residualScanDone) {
            activity.adJunkItem.scanState = 2;
        }
        activity.adapter.updateItems(activity.items, false);
    }

    /**
     * Runs on the worker thread that startClean starts, so it must not touch views. All package
     * caches go to one CleanServiceConnector batch. Each non-empty path is then deleted together
     * with everything under it.
     */
    public static final void deleteJunkFiles(ArrayList<AppStorageInfo> storageInfos, ArrayList<String> paths) {
        Preconditions.checkParameterIsNotNull(storageInfos, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(paths, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanServiceConnector cacheCleaner = new CleanServiceConnector(null);
        for (AppStorageInfo info : storageInfos) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), info.packageName);
            cacheCleaner.addPackage(info.packageName);
        }
        // clean is called only when at least one package was added, so an empty batch never
        // reaches the connector.
        if (!storageInfos.isEmpty()) {
            cacheCleaner.clean();
        }
        for (String path : paths) {
            Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // An empty path would become a File with no name, so it is skipped rather than passed
            // to the deleter.
            if (path.length() == 0) {
                continue;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
            FileDeleter.INSTANCE.deleteRecursively(new File(path));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);

        View rootViewRetrieved = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        Preconditions.checkNotNull(rootViewRetrieved, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = (ViewGroup) rootViewRetrieved;

        StatusBarHelper statusBarHelperDetail = StatusBarHelper.Companion.create(this);
        statusBarHelperDetail.makeStatusBarTransparent();
        statusBarHelperDetail.addDimOverlay();

        // The status bar was made transparent above, so the root is padded by its height to keep
        // content from drawing under it.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        View toolbarView = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g);
        Preconditions.checkNotNull(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        toolbar = (Toolbar) toolbarView;
        // Installing the toolbar as the action bar is what makes the home arrow below and
        // onOptionsItemSelected take effect.
        setSupportActionBar(toolbar);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        View appBarView = findViewById(R.id.app_bar_layout);
        Preconditions.checkNotNull(appBarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        appBarLayout = (AppBarLayout) appBarView;
        View scanPoleView = findViewById(R.id.scan_bg_view);
        Preconditions.checkNotNull(scanPoleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanPoleView = (ScanPoleView) scanPoleView;
        View scanTipContainerView = findViewById(R.id.scan_tip_container);
        Preconditions.checkNotNull(scanTipContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        scanTipContainer = (ViewGroup) scanTipContainerView;
        View loadingTitleView = findViewById(R.id.loading_title_label);
        Preconditions.checkNotNull(loadingTitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadingTitleLabel = (TextView) loadingTitleView;

        View formatSizeViewRetrieved = findViewById(R.id.format_size_view);
        Preconditions.checkNotNull(formatSizeViewRetrieved, StringDecoder.decode(new byte[]{}, new byte[]{}));
        formatSizeView = (FormatScaleView) formatSizeViewRetrieved;

        View recyclerViewRetrieved = findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(recyclerViewRetrieved, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recyclerView = (RecyclerView) recyclerViewRetrieved;
        View bottomButtonLayoutRetrieved = findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNull(bottomButtonLayoutRetrieved, StringDecoder.decode(new byte[]{}, new byte[]{}));
        bottomButtonLayout = (BottomButtonLayout) bottomButtonLayoutRetrieved;

        // Names of the installed packages, collected once per creation before any junk rows are
        // built.
        for (PackageInfo packageInfo : this.getPackageManager().getInstalledPackages(0x0080)) {
            installedPackageNames.add(packageInfo.packageName);
        }

        String systemJunkTitle = getString(R.string.junk_clean_main_type_system_cache);
        Preconditions.checkNotNull(systemJunkTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each row gets this activity as its listener, so a check change inside a row reaches
        // onChanged.
        systemJunkItem = new JunkTypeItem(this, systemJunkTitle, R.drawable.svg_junk_clean_system_junk);
        systemJunkItem.listener = this;
        String appJunkTitle = getString(R.string.junk_clean_main_type_app_junk);
        Preconditions.checkNotNull(appJunkTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        appJunkItem = new JunkTypeItem(this, appJunkTitle, R.drawable.svg_junk_clean_app_junk);
        appJunkItem.listener = this;
        String uninstallJunkTitle = getString(R.string.junk_clean_main_type_uninstall_left_junk);
        Preconditions.checkNotNull(uninstallJunkTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        uninstallJunkItem = new JunkTypeItem(this, uninstallJunkTitle, R.drawable.svg_junk_clean_uninstall_junk);
        uninstallJunkItem.listener = this;
        String adJunkTitle = getString(R.string.junk_clean_main_type_ad_junk);
        Preconditions.checkNotNull(adJunkTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        adJunkItem = new JunkTypeItem(this, adJunkTitle, R.drawable.svg_junk_clean_ad_junk);
        adJunkItem.listener = this;
        // The state read here chooses between a collapsed scanning screen and a result screen that
        // is filled right away.
        scanning = JunkCleanManager.INSTANCE.isScanning();
        if (scanning) {
            systemJunkItem.expanded = false;
            appJunkItem.expanded = false;
            uninstallJunkItem.expanded = false;
            adJunkItem.expanded = false;

            // Every row is at scanState 1 while the scan runs; updateItemStates raises them one
            // stage at a time.
            systemJunkItem.scanState = 1;
            appJunkItem.scanState = 1;
            uninstallJunkItem.scanState = 1;
            adJunkItem.scanState = 1;

            systemJunkItem.showBottomLine = true;
            appJunkItem.showBottomLine = true;
            uninstallJunkItem.showBottomLine = true;
            adJunkItem.showBottomLine = false;

            scanPoleView.setVisibility(View.VISIBLE);
            scanTipContainer.setVisibility(View.VISIBLE);

            toolbar.setBackgroundColor(Color.TRANSPARENT);

            // During a scan the bottom button is non-positive and shows the scan title in muted
            // text on the scan background, with its elevation removed.
            this.scanPoleView.stop();
            bottomButtonLayout.setPositive(false);
            bottomButtonLayout.getFlashButton().setText(R.string.junk_clean_scan_button_title);
            bottomButtonLayout.getFlashButton().setTextColor(ContextColors.getColor(this, R.color.black_30_transparent));
            bottomButtonLayout.getFlashButton().setBackgroundResource(R.drawable.junk_clean_scan_button);
            bottomButtonLayout.setElevation(0f);
            TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // In the result layout only the last row is expanded, all rows are at state 0 and the
            // scan views are hidden.
            systemJunkItem.expanded = false;
            appJunkItem.expanded = false;
            uninstallJunkItem.expanded = false;
            adJunkItem.expanded = true;

            systemJunkItem.scanState = 0;
            appJunkItem.scanState = 0;
            uninstallJunkItem.scanState = 0;
            adJunkItem.scanState = 0;

            systemJunkItem.showBottomLine = true;
            appJunkItem.showBottomLine = true;
            uninstallJunkItem.showBottomLine = true;
            adJunkItem.showBottomLine = false;

            scanTipContainer.setVisibility(View.GONE);
            scanPoleView.setVisibility(View.GONE);

            toolbar.setBackgroundColor(ContextColors.getColor(this, R.color.main_has_garbage_color_dark));

            bottomButtonLayout.setPositive(true);

            // The flash animation on the bottom button starts 800 ms after creation, through the
            // handler.
            handler.postDelayed(() -> playFlashButton(this), 800L);

            bottomButtonLayout.setBackgroundColor(Color.WHITE);
            // requestLayout is needed because setting the LayoutParams height alone does not lay
            // the app bar out again at its end height.
            appBarLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end);

            appBarLayout.requestLayout();
        }
        // The order of these adds is the order the rows appear on screen.
        items.add(systemJunkItem);
        items.add(appJunkItem);
        items.add(uninstallJunkItem);
        items.add(adJunkItem);

        adapter = new ItemAdapter<>(items, null);
        recyclerView.setAdapter(adapter);

        // With item animations off, updateItems and notifyDataSetChanged redraw rows without
        // RecyclerView's default change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));

        // With no scan running, rows are filled from stored results with the last row expanded.
        // During a scan, the listener is registered only when the permission check returns 0
        // (granted). Otherwise, on API 23 and later, permissions are requested and
        // onRequestPermissionsResult decides what happens next.
        if (!scanning) {
            loadJunkData(true);
        } else if (ContextColors.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            registerScanListener();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{}, 0);
        }
        // The bottom button goes through onScanButtonClick, which checks the permission before
        // calling startClean.
        bottomButtonLayout.getFlashButton().setOnClickListener((View it) -> onScanButtonClick(this, it));
        adapter.updateItems(items, false);
        findViewById(R.id.touch_view).setOnTouchListener((View v, MotionEvent event) -> handleTouch(this, v, event));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent times = this.getIntent();
        Preconditions.checkNotNull(times, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DimenUtils.processIntent(times);
        TaskPool.shutdown();
    }

    /**
     * Sums getTotalSize over the category rows. The button is positive only when the sum is above
     * zero, and its label shows the formatted sum. For example, row totals 0, 1024, 0 and 0 give a
     * positive button labelled with 1024 bytes formatted. Called from loadJunkData and onChanged.
     */
    public final void updateDeleteButton() {
        long selectedSize = 0L;
        for (BaseItem item : items) {
            if (item instanceof JunkTypeItem) {
                selectedSize += ((JunkTypeItem) item).getTotalSize();
            }
        }
        bottomButtonLayout.setPositive(selectedSize > 0L);
        bottomButtonLayout.getFlashButton().setText(getString(R.string.junk_clean_main_delete_button, ByteSizeFormatter.INSTANCE.format(selectedSize, true)));
    }

    /**
     * Decides what a back or home press does. If the config flag reads false, the activity
     * finishes at once. While scanning, the first press shows a dialog built from searchItem and
     * the next press finishes. Otherwise the first press shows a dialog built from infoItem, which
     * carries the clean-starting action, and the next press finishes.
     */
    public final void showExitDialog() {
        String sizeText = ByteSizeFormatter.INSTANCE.format(totalSize, false);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(sizeText);
        String str = HashUtils.buildString(new byte[]{}, new byte[]{}, sb);
        SpannableString message = new SpannableString(str);
        // The span starts at offset 4 and covers exactly as many characters as the formatted size
        // text.
        DimenUtils.applySpan(message, 4, sizeText.length() + 4);

        SearchItem searchItem = new SearchItem(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), message, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb2.append(sizeText);
        String searchItemSummary = HashUtils.buildString(new byte[]{}, new byte[]{}, sb2);
        SpannableString searchItemSummarySpan = new SpannableString(searchItemSummary);
        // The summary gets the same treatment, starting at offset 3 this time.
        DimenUtils.applySpan(searchItemSummarySpan, 3, sizeText.length() + 3);

        // Starts the clean when the dialog is confirmed and there is something selected.
        final class ConfirmCleanAction extends Lambda implements Function0<Unit> {
            ConfirmCleanAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                // The confirm starts the clean only if updateDeleteButton last saw a selected size
                // above zero.
                if (bottomButtonLayout.positive) {
                    startClean();
                }
                return Unit.INSTANCE;
            }
        }

        ItemInfo infoItem = new ItemInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), searchItemSummarySpan, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new ConfirmCleanAction());
        Preconditions.checkParameterIsNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(searchItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(infoItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!ConfigReader.getBoolean(true, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            finish();
        } else if (isScanning()) {
            // The flag is set before the dialog is built, so any later press, whether the dialog
            // is open or closed, finishes the activity.
            if (isExitDialogShown()) {
                finish();
            } else {
                setExitDialogShown(true);
                final View inflatedView = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
                final TextView titleLabel = (TextView) inflatedView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a83);
                final TextView summaryLabel = (TextView) inflatedView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.ht);
                final Button positiveButton = (Button) inflatedView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn);
                final Button negativeButton = (Button) inflatedView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.fm);

                // searchItem's path and uri fields serve as the positive and negative button
                // labels.
                positiveButton.setText(searchItem.path);
                negativeButton.setText(searchItem.uri);
                titleLabel.setText(searchItem.title);
                summaryLabel.setText(searchItem.summary);

                final AppCompatImageView closeIcon = (AppCompatImageView) inflatedView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.hc);
                closeIcon.setOnClickListener((View it) -> DimenUtils.onCloseClicked(this, searchItem, it));
                positiveButton.setOnClickListener((View it) -> DimenUtils.onPositiveClick(this, searchItem, it));
                negativeButton.setOnClickListener((View it) -> DimenUtils.onNegativeClick(this, searchItem, it));

                Dialog exitDialog = new Dialog(this);
                exitDialog.setContentView(inflatedView);
                showDialog(exitDialog);
                Window dialogWindow = exitDialog.getWindow();
                if (dialogWindow != null) {
                    // The window takes the screen width and height -2, which is
                    // WindowManager.LayoutParams.WRAP_CONTENT.
                    HashUtils.setWindowLayout(24, UiUtils.getScreenWidth(), dialogWindow, -2);
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskPool.shutdown();
            }
        } else if (isBackDialogShown()) {
            finish();
        } else {
            // Same one-shot rule as the scanning dialog, using the other flag.
            setBackDialogShown(true);
            final View inflatedBackDialog = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
            final TextView subtitleLabel = (TextView) inflatedBackDialog.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a83);
            final TextView summaryLabel2 = (TextView) inflatedBackDialog.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.ht);
            final Button posButton = (Button) inflatedBackDialog.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn);
            final Button negButton = (Button) inflatedBackDialog.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.fm);

            // infoItem's fields fill the labels; its path and url become the positive and negative
            // button texts.
            subtitleLabel.setText(infoItem.subtitle);
            summaryLabel2.setText(infoItem.summary);
            posButton.setText(infoItem.path);
            negButton.setText(infoItem.url);

            // Each handler receives infoItem, which holds the ConfirmCleanAction built above.
            posButton.setOnClickListener((View it) -> DimenUtils.onBackPositiveClick(this, infoItem, it));
            final AppCompatImageView closeIcon2 = (AppCompatImageView) inflatedBackDialog.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.hc);
            closeIcon2.setOnClickListener((View it) -> DimenUtils.onBackCloseClicked(this, infoItem, it));
            negButton.setOnClickListener((View it) -> DimenUtils.onBackNegativeClick(this, infoItem, it));

            Dialog backDialog = new Dialog(this);
            backDialog.setContentView(inflatedBackDialog);
            showDialog(backDialog);

            Window dialogWindow = backDialog.getWindow();
            if (dialogWindow != null) {
                HashUtils.setWindowLayout(24, UiUtils.getScreenWidth(), dialogWindow, -2);
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            TaskPool.shutdown();
        }
    }

    @Override
    public void onChanged() {
        updateDeleteButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the four category trees from the manager's result lists and recomputes totalSize
     * from zero. The flag only decides whether the last row starts expanded. Existing children are
     * looked up by name before new ones are made, so entries merge into rows already present. The
     * method ends by sorting, updating the adapter and button, and showing the total.
     */
    public final void loadJunkData(boolean scan) {
        systemJunkItem.expanded = false;
        appJunkItem.expanded = false;
        uninstallJunkItem.expanded = false;
        adJunkItem.expanded = scan;

        systemJunkItem.scanState = 0;
        appJunkItem.scanState = 0;
        uninstallJunkItem.scanState = 0;
        adJunkItem.scanState = 0;
        totalSize = 0L;

        // Iterates a copy, so changes made to the shared manager list during the loop do not
        // disturb it.
        for (AppStorageInfo storageInfo : new ArrayList<>(JunkCleanManager.storageInfos)) {
            // Size is counted before the duplicate check. Two entries for one package add both
            // sizes but produce a single row.
            totalSize += storageInfo.cacheSize;
            final List<JunkAppItem> systemChildren = systemJunkItem.children;
            JunkAppItem matchedSystemItem = null;
            for (JunkAppItem child : systemChildren) {
                if (TextUtils.equals((CharSequence) child.packageName, (CharSequence) storageInfo.packageName)) {
                    matchedSystemItem = child;
                    break;
                }
            }
            // New storage rows start checked. When a match already exists it is left as it is, and
            // this storageInfo is not attached to it.
            if (matchedSystemItem == null) {
                JunkAppItem newSystemItem = new JunkAppItem(this, storageInfo.packageName, storageInfo.appName, true);
                newSystemItem.storageInfo = storageInfo;
                newSystemItem.setChecked(true);
                systemJunkItem.addChild(newSystemItem);
            }
        }

        for (AppJunkInfo sysJunk : new ArrayList<>(JunkCleanManager.systemJunkList)) {
            totalSize += sysJunk.size;
            final List<JunkAppItem> systemChildren2 = systemJunkItem.children;
            JunkAppItem sysAppItem = null;
            // There is no break here, so if several children match, the last one gets the entry.
            for (JunkAppItem ai : systemChildren2) {
                if (TextUtils.equals((CharSequence) ai.packageName, (CharSequence) sysJunk.appName)) {
                    sysAppItem = ai;
                }
            }
            if (sysAppItem == null) {
                sysAppItem = new JunkAppItem(this, sysJunk.appName, sysJunk.packageName, true);
                systemJunkItem.addChild(sysAppItem);
            }
            Preconditions.checkParameterIsNotNull(sysJunk, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each entry is appended to the row's junkInfos, which startClean turns into paths,
            // and the row is set checked again every time.
            sysAppItem.junkInfos.add(sysJunk);
            sysAppItem.setChecked(true);
        }

        // Iterates the manager's list directly rather than a copy. Every entry adds to totalSize,
        // but only sizes above zero get a row.
        for (AppJunkInfo appJunk : JunkCleanManager.INSTANCE.getCacheJunkList()) {
            totalSize += appJunk.size;
            if (appJunk.size > 0L) {
                // Entries whose name is in installedPackageNames go under app junk; all others go
                // under uninstall leftovers.
                if (installedPackageNames.contains(appJunk.appName)) {
                    final List<JunkAppItem> appChildren = appJunkItem.children;
                    JunkAppItem matchedAppItem = null;
                    for (JunkAppItem child : appChildren) {
                        if (TextUtils.equals((CharSequence) child.packageName, (CharSequence) appJunk.appName)) {
                            matchedAppItem = child;
                            break;
                        }
                    }
                    if (matchedAppItem == null) {
                        JunkAppItem newAppItem = new JunkAppItem(this, appJunk.appName, appJunk.packageName, false);
                        appJunkItem.addChild(newAppItem);
                        matchedAppItem = newAppItem;
                    }

                    // Inside an app row, files are grouped by junk name. New groups start at
                    // checkState 0, the state that startClean collects.
                    final List<JunkGroupItem> junkGroups = matchedAppItem.children;
                    JunkGroupItem matchedGroup = null;
                    for (JunkGroupItem group : junkGroups) {
                        if (TextUtils.equals((CharSequence) group.title, (CharSequence) appJunk.name)) {
                            matchedGroup = group;
                        }
                    }
                    if (matchedGroup == null) {
                        JunkGroupItem newGroup = new JunkGroupItem(this, appJunk.name);
                        newGroup.checkState = 0;
                        matchedAppItem.addChild(newGroup);
                        matchedGroup = newGroup;
                    }
                    // Every entry adds its own file row, even when its group already existed.
                    matchedGroup.addChild(new JunkFileItem(this, appJunk));
                } else {
                    // An empty package name is replaced by the default leftover label before the
                    // row lookup.
                    if (appJunk.packageName.length() == 0) {
                        String leftDefaultLabel = getString(R.string.junk_clean_uninstall_left_default_label);
                        Preconditions.checkNotNull(leftDefaultLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        appJunk.setPackageName(leftDefaultLabel);
                    }
                    final List<JunkAppItem> uninstallChildren = uninstallJunkItem.children;
                    JunkAppItem uninstallMatched = null;
                    for (JunkAppItem child : uninstallChildren) {
                        if (TextUtils.equals((CharSequence) child.packageName, (CharSequence) appJunk.appName)) {
                            uninstallMatched = child;
                            break;
                        }
                    }
                    if (uninstallMatched == null) {
                        JunkAppItem newUninstallItem = new JunkAppItem(this, appJunk.appName, appJunk.packageName, false);
                        uninstallJunkItem.addChild(newUninstallItem);
                        uninstallMatched = newUninstallItem;
                    }
                    final List<JunkGroupItem> uninstallGroups = uninstallMatched.children;
                    JunkGroupItem uninstallMatchedGroup = null;
                    for (JunkGroupItem group : uninstallGroups) {
                        if (TextUtils.equals((CharSequence) group.title, (CharSequence) appJunk.name)) {
                            uninstallMatchedGroup = group;
                        }
                    }
                    if (uninstallMatchedGroup == null) {
                        JunkGroupItem newUninstallGroup = new JunkGroupItem(this, appJunk.name);
                        newUninstallGroup.checkState = 0;
                        uninstallMatched.addChild(newUninstallGroup);
                        uninstallMatchedGroup = newUninstallGroup;
                    }
                    uninstallMatchedGroup.addChild(new JunkFileItem(this, appJunk));
                }
            }
        }

        // Residual entries fill the ad row. They are matched by title at the app level and by name
        // at the group level, so entries sharing a name end up under one app row and one group.
        for (AppJunkInfo residualJunk : new ArrayList<>(JunkCleanManager.residualJunkList)) {
            totalSize += residualJunk.size;
            final List<JunkAppItem> adChildren = adJunkItem.children;
            JunkAppItem adAppItem = null;
            for (JunkAppItem child : adChildren) {
                if (TextUtils.equals(child.title, residualJunk.name)) {
                    adAppItem = child;
                    break;
                }
            }
            if (adAppItem == null) {
                adAppItem = new JunkAppItem(this, "", residualJunk.name, false);
                adJunkItem.addChild(adAppItem);
            }
            final List<JunkGroupItem> adGroups = adAppItem.children;
            JunkGroupItem adGroupItem = null;
            for (JunkGroupItem group : adGroups) {
                if (TextUtils.equals((CharSequence) group.title, (CharSequence) residualJunk.name)) {
                    adGroupItem = group;
                }
            }
            if (adGroupItem == null) {
                JunkGroupItem newAdGroup = new JunkGroupItem(this, residualJunk.name);
                newAdGroup.checkState = 0;
                adAppItem.addChild(newAdGroup);
                adGroupItem = newAdGroup;
            }
            adGroupItem.addChild(new JunkFileItem(this, residualJunk));
        }

        // Sorting happens once, after all inserts, so the insertion order above does not decide
        // the display order.
        systemJunkItem.sortItems();
        appJunkItem.sortItems();
        uninstallJunkItem.sortItems();
        adJunkItem.sortItems();
        adapter.updateItems(items, false);
        updateDeleteButton();
        formatSizeView.setSize(totalSize);
    }

    /**
     * The cleaned size adds up getTotalSize of every category row. Work is gathered only from app
     * rows with check state 0: their storageInfo, their junkInfos paths, and the file paths of
     * their groups that also have state 0. For example, a state-0 row with one junkInfo and a
     * state-0 group of two files contributes three paths.
     */
    public final void startClean() {
        CleanResult cleanResult = new CleanResult();
        ArrayList<AppStorageInfo> storageWork = new ArrayList<>();
        ArrayList<String> pathWork = new ArrayList<>();
        for (BaseItem item : items) {
            if (!(item instanceof JunkTypeItem)) {
                continue;
            }
            cleanResult.cleanedSize = ((JunkTypeItem) item).getTotalSize() + cleanResult.cleanedSize;
            for (JunkAppItem appItem : ((JunkTypeItem) item).children) {
                if (appItem.getCheckState() != 0) {
                    continue;
                }
                AppStorageInfo storageInfo = appItem.storageInfo;
                if (storageInfo != null) {
                    storageWork.add(storageInfo);
                }
                for (AppJunkInfo junkInfo : appItem.junkInfos) {
                    pathWork.add(junkInfo.path);
                }
                for (JunkGroupItem groupItem : appItem.children) {
                    if (groupItem.checkState != 0) {
                        continue;
                    }
                    for (JunkFileItem fileItem : groupItem.children) {
                        pathWork.add(fileItem.junkInfo.path);
                    }
                }
            }
        }
        // When the total is zero or less, nothing is deleted, saved or animated.
        if (cleanResult.cleanedSize <= 0L) {
            return;
        }
        // Deletion runs off the main thread; the screen goes on to the exit animation without
        // waiting for it.
        new Thread(() -> deleteJunkFiles(storageWork, pathWork)).start();
        int versionCode = VersionCache.getCachedVersionCode();
        // Records the cached version code and the cleaned size in JunkCleanCache's store.
        KeyValueStore.Companion.getStore(JunkCleanCache.PREFS_NAME).putInt(JunkCleanCache.KEY_CLEAN_VERSION_CODE, versionCode);
        JunkCleanCache.INSTANCE.saveCleanResult(cleanResult.cleanedSize);
        systemJunkItem.expanded = false;
        uninstallJunkItem.expanded = false;
        appJunkItem.expanded = false;
        adJunkItem.expanded = false;
        adapter.updateItems(items, false);
        // Hiding the button means the same screen cannot start another clean.
        bottomButtonLayout.setVisibility(View.GONE);
        // The exit animation begins 500 ms later, after the collapsed rows have been pushed to the
        // adapter.
        handler.postDelayed(() -> animateToEnd(this, cleanResult), 500L);
        Intent cleanIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setPackage limits delivery of the broadcast to receivers in this app's own package.
        cleanIntent.setPackage(this.getPackageName());
        sendBroadcast(cleanIntent);
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posted from onCreate to run 800 ms after creation in the result layout.
     */
    public static final void playFlashButton(JunkCleanDetailActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.bottomButtonLayout.getFlashButton().startAnimation();
    }

    /**
     * Runs on each frame of animateToEnd's animator. It blends the start color into the end color
     * by the animated fraction on the root and toolbar, and counts the size readout down. For
     * example, totalSize 2000 reads 1500 at fraction 0.25 and 0 at 1.0.
     */
    public static final void onBackgroundAnimationUpdate(ArgbEvaluator evaluator, int startColor, int endColor,
            JunkCleanDetailActivity activity, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(evaluator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object color = evaluator.evaluate(animator.getAnimatedFraction(), startColor, endColor);
        // The evaluator returns an Integer for Integer inputs; the check guards the unboxing
        // below.
        if (color == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int intValue = (Integer) color;
        activity.rootView.setBackgroundColor(intValue);
        activity.toolbar.setBackgroundColor(intValue);
        float size = activity.totalSize;
        activity.formatSizeView.setSize((long) ((1.0F - animator.getAnimatedFraction()) * size));
    }

    /**
     * Scheduled 760 ms into animateToEnd. The done page opens only if the activity is not already
     * finishing, and then this activity finishes.
     */
    public static final void launchDonePage(JunkCleanDetailActivity activity, CleanResult cleanResult) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(cleanResult, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            DonePageLauncher.launch(activity, new ByteSizeItem(cleanResult.cleanedSize));
            activity.finish();
            TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Scheduled 1000 ms into animateToEnd, when the color animator reaches its end color, and
     * paints the list and button area in that color.
     */
    public static final void applyEndBackground(JunkCleanDetailActivity activity, int color) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.recyclerView.setBackgroundColor(color);
        activity.bottomButtonLayout.setBackgroundColor(color);
    }

    /**
     * On API 23 and later, a permission check result other than 0 leads to a request, and
     * onRequestPermissionsResult may then start the clean. Otherwise the clean starts at once.
     */
    public static final void onScanButtonClick(JunkCleanDetailActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Build.VERSION.SDK_INT >= 23 && ContextColors.checkSelfPermission(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            activity.requestPermissions(new String[]{}, 0);
        } else {
            activity.startClean();
        }
    }

    /**
     * Runs 500 ms after startClean. It starts a one-second color and size animation, slides the
     * list rows away, and schedules the background and done-page steps.
     */
    public static final void animateToEnd(JunkCleanDetailActivity activity, CleanResult cleanResult) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(cleanResult, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int startColor = ContextColors.getColor(activity, R.color.main_has_garbage_color_dark);
        int endColor = ContextColors.getColor(activity, R.color.main_no_garbage_color_dark);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(1000L);
        animator.addUpdateListener(animation -> onBackgroundAnimationUpdate(evaluator, startColor, endColor, activity, animation));
        animator.start();
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int index = 0;
            // Slides the visible rows out to the left, one after another.
            while (true) {
                // The loop stops at the first index for which getChildAt returns null, so only
                // rows currently attached to the list move.
                View child = layoutManager.getChildAt(index);
                if (child == null) {
                    break;
                }
                long position = index;
                // Duration drops by 140 ms per row with a floor of 100 ms, and the start delay
                // grows by 220 ms per row. Rows 0 to 4 get 600/0, 460/220, 320/440, 180/660 and
                // 100/880 ms.
                long duration = 600 - 140L * position;
                AnimatorBuilder builder = ViewAnimator.animate(child);
                builder.translationX(-(float) child.getWidth());
                if (duration <= 100L) {
                    duration = 100L;
                }
                builder.setDuration(duration);
                builder.setStartDelay(position * 220L);
                builder.setInterpolator(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                builder.start();
                index++;
            }
        }
        activity.handler.postDelayed(() -> applyEndBackground(activity, endColor), 1000L);
        // The done page is scheduled at 760 ms, earlier than the 1000 ms background step above and
        // the animator's end.
        activity.handler.postDelayed(() -> launchDonePage(activity, cleanResult), 760L);
    }

    @Override
    public void onBackPressed() {
        // Back never falls through to the default handling; showExitDialog decides whether to
        // finish.
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases every checkable item the adapter still holds.
        for (BaseItem item : adapter.getItems()) {
            if (item instanceof CheckableItem) {
                ((CheckableItem) item).release();
            }
        }
        // Removing the listener keeps the manager from calling back into a destroyed activity.
        JunkCleanManager.CleanListener listener = scanCallback;
        if (listener != null) {
            JunkCleanManager manager = JunkCleanManager.INSTANCE;
            Preconditions.requireNonNull(listener);
            manager.removeListener(listener);
            scanCallback = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow takes the same path as back; the superclass is still called afterwards.
        if (HashUtils.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            showExitDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterIsNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the requested permission names are compared. A match with the first name registers
        // the scan listener and returns, ending the loop. A match with the second name starts the
        // clean and lets the loop continue.
        for (String permission : permissions) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                registerScanListener();
                return;
            } else if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                startClean();
            }
        }
    }

    /**
     * The listener object is created only once, but every call adds it to the manager and starts a
     * scan.
     */
    public final void registerScanListener() {
        if (scanCallback == null) {
            final JunkCleanDetailActivity self = this;
            scanCallback = new JunkCleanManager.CleanListener() {

                @Override
                public void onScanFinished(long richTotal) {
                    formatSizeView.setSize(richTotal);
                    self.scanning = false;
                    ScanPoleView poleView = self.scanPoleView;
                    JunkCleanAnimator endAnimator = new JunkCleanAnimator(self);
                    Preconditions.checkParameterIsNotNull(endAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    poleView.finishListener = endAnimator;
                    poleView.stopping = false;
                }

                @Override
                public void onSizeChanged(long richTotal) {
                    // Running total while the scan is still going.
                    formatSizeView.setSize(richTotal);
                }

                @Override
                public void onStageFinished(int stage) {
                    // Each finished stage updates the row states through updateItemStates.
                    updateItemStates(self);
                }
            };
        }
        JunkCleanManager manager = JunkCleanManager.INSTANCE;
        JunkCleanManager.CleanListener listener = scanCallback;
        Preconditions.requireNonNull(listener);
        manager.addListener(listener);
        JunkCleanManager.INSTANCE.startScan();
    }

    /**
     * Read by showExitDialog to choose between the scanning dialog and the result dialog.
     */
    public boolean isScanning() {
        return scanning;
    }

    public void setBackDialogShown(boolean shown) {
        backDialogShown = shown;
    }

    public boolean isBackDialogShown() {
        return backDialogShown;
    }

    public boolean isExitDialogShown() {
        return exitDialogShown;
    }

    public void setExitDialogShown(boolean shown) {
        exitDialogShown = shown;
    }
}
