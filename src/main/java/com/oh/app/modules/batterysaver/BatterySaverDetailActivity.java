/*
 * Shows the running apps split into a checked high-drain list and an unchecked low-drain list,
 * lets the user choose which to optimize, and then either hands the chosen package names to
 * BatterySaverOptimizeActivity or asks for the permissions that step needs. onCreate builds both
 * BatterySaverHeader sections, fills the adapter and posts animateIn. Every AdviceItem shares
 * updateButtonStateAction, so each change of a check mark refreshes the list and the save button.
 * Saving runs checkPermissionAndOptimize, whose dialog either starts a chain of permission
 * requests or, on cancel, plays animateItemsOut and opens the done page. The shared colorAnimator,
 * handler and view fields tie these steps together, so onCreate must bind the views before any of
 * them runs.
 */
package com.oh.app.modules.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appmanager.AdviceItem;
import nc.renaelcrepus.appmanager.BackEnabledHost;
import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.DialogBuilder;
import nc.renaelcrepus.appmanager.BatterySaverHeader;
import nc.renaelcrepus.appmanager.BatterySaverStepCallback;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.CleanStatsPrefs;
import nc.renaelcrepus.appmanager.ConfigReader;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.UiUtils;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemInfo;
import nc.renaelcrepus.appmanager.ItemModel;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.ListFormatter;
import nc.renaelcrepus.appmanager.PermissionContract;
import nc.renaelcrepus.appmanager.PermissionHelper;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ProcessUtils;
import nc.renaelcrepus.appmanager.RandomSource;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.TitleSpacingDecoration;
import kotlin.Unit;
import nc.renaelcrepus.appmanager.ViewAnimator;

/**
 * @describe 电池优化详情页面
 */
public final class BatterySaverDetailActivity extends DialogActivity implements BackEnabledHost {

    /**
     * Blends two ARGB ints on each frame of both background animations.
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * One 0 to 1 animator serves both fades: animateIn runs it green to red over 160 ms, and
     * animateItemsOut runs it red to green over 1000 ms. Each of those methods adds its own
     * listener to this same instance.
     */
    public final ValueAnimator colorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    /**
     * Created along with the activity, so the delayed posts for the item slide-out and the done
     * page run on the thread that built it.
     */
    public final Handler handler = new Handler();
    /**
     * Shared by both sections and all their items, so every check change ends in
     * ButtonStateUpdater.
     */
    public final Function0<Unit> updateButtonStateAction = new ButtonStateUpdater();
    /**
     * Receives running apps that are not in the config list; they are added checked and are also
     * counted in selectedPackages.
     */
    public final BatterySaverHeader highPowerSection = new BatterySaverHeader(this, StringDecoder.decode(new byte[]{}, new byte[]{}), updateButtonStateAction);
    /**
     * Receives running apps that are found in the config list; they are added unchecked and are
     * not counted.
     */
    public final BatterySaverHeader lowPowerSection = new BatterySaverHeader(this, StringDecoder.decode(new byte[]{}, new byte[]{}), updateButtonStateAction);
    /**
     * Holds only the non-empty sections, high before low; the adapter and both checked-item scans
     * read this list.
     */
    public final List<BatterySaverHeader> sections = HashUtils.newList();
    /**
     * Package names of the high-drain apps only, filled in onCreate; its size drives both the
     * estimate and the description text.
     */
    public final ArrayList<String> selectedPackages = new ArrayList<>();
    public final Function0<Unit> launchAction = new RestartAction();
    public ViewGroup rootLayout;
    public Toolbar toolbar;
    public FlashButton saveButton;
    public View shadowView;
    public RecyclerView recyclerView;
    public AppBarLayout appBarLayout;
    /**
     * Minutes reported as saved on the done page; onCreate sets it once.
     */
    public int estimatedMinutes;
    public ItemAdapter<BatterySaverHeader> adapter;
    /**
     * Backing value for the BackEnabledHost flag; onBackPressed does not read it.
     */
    public boolean expandedFlag;

    /**
     * Handles the dialog's OK button, using the two checks passed in from
     * checkPermissionAndOptimize. The dialog only exists when at least one check failed, so the
     * list below ends up with one or two entries, and the service request, when it is needed,
     * always comes first.
     */
    public static final void onOkClicked(BatterySaverDetailActivity activity, boolean isSystemOpen, boolean overlayReady, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        ArrayList<PermissionContract.Permission> permissions = new ArrayList<>();
        if (!isSystemOpen) {
            permissions.add(PermissionContract.Permission.ENABLED_SERVICE);
        }
        if (!overlayReady) {
            permissions.add(PermissionContract.Permission.OVERLAY);
        }
        Iterator<PermissionContract.Permission> iterator = permissions.iterator();
        Preconditions.checkNotNullExpressionValue(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The callback requests the remaining permissions one after another
        if (iterator.hasNext()) {
            PermissionContract.INSTANCE.request(activity, iterator.next(), new BatterySaverStepCallback(iterator, activity));
        }
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reopens this screen. With CLEAR_TOP and SINGLE_TOP together, an instance already on top of
     * its task is reused instead of a new one being stacked. RestartAction calls this method.
     */
    public static final void relaunch(BatterySaverDetailActivity activity) {
        if (activity == null) {
            throw null;
        }
        activity.startActivity(new Intent(activity, BatterySaverDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Handles cancel in the permission dialog. It resets the screen to a collapsed,
     * scrolled-to-top state, then plays the exit animation and opens the done page without
     * optimizing anything.
     */
    public static final void onCancelClicked(BatterySaverDetailActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        RecyclerView recyclerView = activity.recyclerView;
        if (recyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
        AppBarLayout layout = activity.appBarLayout;
        if (layout == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Expands the header without animation so it is fully shown before the rows slide out.
        layout.setExpanded(true, false);
        // Collapsing both sections and pushing the list again leaves only the header rows, and
        // those are the rows animateItemsOut slides away.
        activity.highPowerSection.expanded = false;
        activity.lowPowerSection.expanded = false;
        ItemAdapter<BatterySaverHeader> itemAdapter = activity.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.updateDataSet(activity.sections, false);
        View shadow = activity.shadowView;
        if (shadow == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        shadow.setVisibility(View.GONE);
        Button button = activity.saveButton;
        if (button == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        button.setVisibility(View.GONE);
        // The bottom container drops its elevation and takes a parsed color so it blends with the
        // background during the fade; animateItemsOut later sets it to green.
        ViewGroup group = (ViewGroup) activity.findViewById(R.id.save_battery_button_container);
        group.setElevation(0.0F);
        group.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // The half-second delay lets the collapsed list settle before its rows are animated.
        activity.handler.postDelayed(() -> animateItemsOut(activity, group), 500L);
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Requests whatever permission the iterator yields next and passes the same iterator on, so
     * the chain continues. The caller must check hasNext first, because next on an exhausted
     * iterator throws NoSuchElementException.
     */
    public static final void requestNextPermission(BatterySaverDetailActivity activity, Iterator iterator) {
        if (activity == null) {
            throw null;
        }
        PermissionContract.INSTANCE.request(activity, (PermissionContract.Permission) iterator.next(), new BatterySaverStepCallback(iterator, activity));
    }

    /**
     * Handles the save button: flattens the children of every shown section and counts the checked
     * ones.
     */
    public static final void onSaveButtonClicked(BatterySaverDetailActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList children = new ArrayList<>();
        for (BatterySaverHeader section : activity.sections) {
            children.addAll(section.children);
        }
        ArrayList checkedItems = new ArrayList<>();
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((AdviceItem) item).checked) {
                checkedItems.add(item);
            }
        }
        int size = checkedItems.size();
        // With nothing checked the click does nothing; ButtonStateUpdater otherwise keeps the
        // button disabled in that case.
        if (size == 0) {
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        DimenUtils.reportCount(size);
        TaskPool.shutdown();
        // Optimizing goes through the same permission check that the exit prompt's action uses.
        activity.checkPermissionAndOptimize();
    }

    /**
     * Final step of the cancel path, posted from animateItemsOut. Everything is skipped if the
     * activity is already finishing.
     */
    public static final void showDonePage(BatterySaverDetailActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            CleanStatsPrefs.recordClean(System.currentTimeMillis());
            DonePageUtils.DoneParam pageParam = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.battery_saver_title);
            Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pageParam.setTitle(title);
            String subtitle = activity.getString(R.string.battery_saver_done_desc_title);
            Preconditions.checkNotNullExpressionValue(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pageParam.setSubtitle(subtitle);
            // Converts minutes to milliseconds: 16 minutes gives 16 * 60 * 1000 = 960000.
            pageParam.resultId = activity.estimatedMinutes * 60 * 1000L;
            DonePageUtils.INSTANCE.launchPreActivity(activity, pageParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Finishing removes this screen, so back from the done page does not return here.
            activity.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DimenUtils.unregister(this, this);
    }

    /**
     * Opens an info prompt whose action is ExitConfirmAction. Both the back key and the toolbar
     * home button lead here.
     */
    public final void showExitConfirm() {
        DimenUtils.showInfo(this, this, new ItemInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new ExitConfirmAction()));
    }

    /**
     * Chooses between starting the optimization and asking for permissions, based on two checks: a
     * secure setting, read first as an int and then as a string, and the overlay permission.
     */
    public final void checkPermissionAndOptimize() {
        int i;
        try {
            i = Settings.Secure.getInt(CleanApplication.appContext.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting counts as off, so the string is never read and the service check
            // fails.
            i = 0;
        }
        // The setting must be on and its value must list this package
        boolean isSystemOpen = false;
        if (i == 1) {
            String string = Settings.Secure.getString(CleanApplication.appContext.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (string != null) {
                // The match is a lowercase substring test, so the package name may appear anywhere
                // in the stored value.
                isSystemOpen = string.toLowerCase().contains(CleanApplication.appContext.getPackageName().toLowerCase());
            }
        }
        // True when PermissionHelper reports that no overlay permission is needed.
        boolean overlayReady = !PermissionHelper.needsOverlayPermission();
        if (isSystemOpen && overlayReady) {
            Intent intent = new Intent(this, BatterySaverOptimizeActivity.class);
            String optimize_extra_key = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The names from getSelectedNames of both sections, high first and then low, travel as
            // one serializable ArrayList extra.
            ArrayList arrayList = new ArrayList<>();
            arrayList.addAll(this.highPowerSection.getSelectedNames());
            arrayList.addAll(this.lowPowerSection.getSelectedNames());
            intent.putExtra(optimize_extra_key, arrayList);
            startActivity(intent);
            // Finishing here means the optimize screen replaces this one.
            finish();
            return;
        }
        // Otherwise a dialog offers OK, which requests whatever is missing, and cancel, which goes
        // straight to the exit animation and the done page.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_battery_saver_request_premission, null);
        inflate.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelClicked(this, v));
        // Copied into an effectively final local, because isSystemOpen is reassigned above and a
        // lambda can only capture effectively final variables.
        boolean finalIsSystemOpen = isSystemOpen;
        inflate.findViewById(R.id.ok_button).setOnClickListener(v -> onOkClicked(this, finalIsSystemOpen, overlayReady, v));
        DialogBuilder.Builder dailogBuilder = new DialogBuilder.Builder(this, R.style.custom_dialog);
        AlertController.AlertParams params = dailogBuilder.params;
        params.mView = inflate;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        // The dialog is cancelable, so the user can close it without choosing either button and
        // the screen stays as it is.
        params.mCancelable = true;
        Dialog alertDialog = dailogBuilder.create();
        Preconditions.checkNotNullExpressionValue(alertDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both button handlers call dismissDialog before doing anything else.
        showDialog(alertDialog);
        Window window = alertDialog.getWindow();
        // The window is adjusted only after the dialog is shown, and only when getWindow returns
        // non-null.
        if (window != null) {
            HashUtils.applyWindowParams(48, UiUtils.getScreenWidth(), window, -2);
        }
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posted from onCreate so it runs after the first layout. It starts the button's flash, moves
     * the list back to zero vertical translation, and fades the backgrounds from green to red over
     * 160 ms.
     */
    public static final void animateIn(BatterySaverDetailActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FlashButton saveBatteryButton = activity.saveButton;
        if (saveBatteryButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        saveBatteryButton.startAnimation();
        ViewGroup viewGroup = activity.recyclerView;
        if (viewGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewPropertyAnimator animate = viewGroup.animate().translationY(0.0F);
        animate.setDuration(160L);
        animate.start();
        int redColor = ContextColors.getColor(activity, R.color.primary_red_top);
        int greenColor = ContextColors.getColor(activity, R.color.primary_green_top);
        activity.colorAnimator.setDuration(160L);
        HashUtils.resetAnimator(activity.colorAnimator);
        // Green is passed as the start color and red as the end, so fraction 0 paints green and
        // fraction 1 paints red.
        activity.colorAnimator.addUpdateListener(animator -> updateBackgroundColor(activity, greenColor, redColor, animator));
        activity.colorAnimator.start();
    }

    /**
     * Reads the animated value, a Float from 0 to 1 for this animator, and paints the app bar, the
     * root and the toolbar with the blend of the two colors at that value.
     */
    public static final void updateBackgroundColor(BatterySaverDetailActivity activity, int startColor, int endColor, ValueAnimator animator) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float fraction = (Float) animatedValue;
        Object evaluate = activity.argbEvaluator.evaluate(fraction, startColor, endColor);
        LinearLayout layout = activity.appBarLayout;
        if (layout == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (evaluate == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // ArgbEvaluator returns a boxed Integer, so the Integer cast here and the Number view
        // below yield the same int.
        layout.setBackgroundColor((Integer) evaluate);
        ViewGroup group = activity.rootLayout;
        if (group == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Number color = (Number) evaluate;
        group.setBackgroundColor(color.intValue());
        ViewGroup toolbarGroup = activity.toolbar;
        if (toolbarGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbarGroup.setBackgroundColor(color.intValue());
    }

    /**
     * Paints the same three views as updateBackgroundColor, but takes its blend point from
     * getAnimatedFraction. animateItemsOut uses it with red as the start color and green as the
     * end.
     */
    public static final void updateBackgroundColorByFraction(BatterySaverDetailActivity activity, int startColor, int endColor, ValueAnimator animator) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object evaluate = activity.argbEvaluator.evaluate(animator.getAnimatedFraction(), startColor, endColor);
        if (evaluate == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int intValue = (Integer) evaluate;
        ViewGroup group = activity.rootLayout;
        if (group == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        group.setBackgroundColor(intValue);
        ViewGroup toolbarGroup = activity.toolbar;
        if (toolbarGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbarGroup.setBackgroundColor(intValue);
        LinearLayout layout = activity.appBarLayout;
        if (layout == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        layout.setBackgroundColor(intValue);
    }

    /**
     * Runs half a second after cancel. It fades the backgrounds from red to green over one second,
     * slides every attached row off to the left with staggered timing, and opens the done page
     * after 760 ms.
     */
    public static final void animateItemsOut(BatterySaverDetailActivity activity, ViewGroup bottomLayout) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int redColor = ContextColors.getColor(activity, R.color.primary_red_top);
        int greenColor = ContextColors.getColor(activity, R.color.primary_green_top);
        activity.colorAnimator.setDuration(1000L);
        activity.colorAnimator.addUpdateListener(animator -> updateBackgroundColorByFraction(activity, redColor, greenColor, animator));
        // When the fade ends, the list and the bottom container are also set to green, so no red
        // stays behind the rows that moved away.
        activity.colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup list = activity.recyclerView;
                if (list == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                list.setBackgroundColor(greenColor);
                bottomLayout.setBackgroundColor(greenColor);
            }
        });
        activity.colorAnimator.start();
        RecyclerView recyclerView = activity.recyclerView;
        if (recyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int i = 0;
            // Slide the visible rows out to the left, one after another
            while (true) {
                // getChildAt returns null past the last attached child, which ends the loop; only
                // rows that are currently laid out get animated.
                View view = layoutManager.getChildAt(i);
                if (view == null) {
                    break;
                }
                long position = i;
                // Later rows move faster: rows 0 to 3 get 600, 460, 320 and 180 ms, and row 4
                // would get 40 ms, which the clamp below raises to 100.
                long duration = 600 - 140L * position;
                AnimatorBuilder animate = ViewAnimator.animate(view);
                animate.translationX(-(float) view.getWidth());
                if (duration <= 100L) {
                    duration = 100L;
                }
                animate.duration(duration);
                // Each row starts 220 ms after the one before it, giving delays of 0, 220, 440 and
                // 660 ms.
                animate.startDelay(position * 220L);
                animate.interpolator(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                animate.start();
                i++;
            }
        }
        // The done page is posted 760 ms after the slide starts, while the one-second fade and any
        // later rows may still be running; showDonePage then finishes this activity.
        activity.handler.postDelayed(() -> showDonePage(activity), 760L);
    }

    @Override
    public boolean isBackEnabled() {
        return expandedFlag;
    }

    @Override
    public void setBackEnabled(boolean flag) {
        expandedFlag = flag;
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver_detail);
        View findViewById = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootLayout = (ViewGroup) findViewById;
        StatusBarHelper create = StatusBarHelper.Companion.create(this);
        create.makeStatusBarTransparent();
        create.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        ViewGroup root = this.rootLayout;
        if (root == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The status bar is made transparent, so the root is padded down by the bar's height to
        // keep content below it.
        root.setPadding(0, StatusBarHelper.Companion.getStatusBarHeight(), 0, 0);
        View toolbarView = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8g);
        Preconditions.checkNotNullExpressionValue(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) toolbarView;
        this.toolbar = toolbar;
        if (toolbar == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        setupToolbar(toolbar);
        Iterable runningApps = ProcessUtils.getRunningApps();
        Preconditions.checkNotNullExpressionValue(runningApps, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<ItemModel> arrayList = new ArrayList<>();
        for (Object apps : runningApps) {
            ItemModel app = (ItemModel) apps;
            // Only running apps whose package is a key in the AppCache info map get listed.
            if (AppCache.INSTANCE.getAppInfos().keySet().contains(app.getPackageName())) {
                arrayList.add(app);
            }
        }
        List stringList = ConfigReader.getList(new ArrayList<>(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (ItemModel itemModel : arrayList) {
            // This app's own package is never listed.
            if (Preconditions.areEqual(CleanApplication.getAppContext().getPackageName(), itemModel.getPackageName())) {
                continue;
            }
            Preconditions.checkNotNullExpressionValue(stringList, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Membership in the config list picks the section. Listed packages become unchecked
            // items of type 1 in lowPowerSection, and all others become checked items of type 0 in
            // highPowerSection.
            if (ListFormatter.contains(stringList, itemModel.getPackageName())) {
                BatterySaverHeader batterySaverHeader = this.lowPowerSection;
                String packageName = itemModel.getPackageName();
                Preconditions.checkNotNullExpressionValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Function0<Unit> updateAction = this.updateButtonStateAction;
                batterySaverHeader.addChild(new AdviceItem(1, this, packageName, false, updateAction));
            } else {
                this.selectedPackages.add(itemModel.getPackageName());
                BatterySaverHeader highPowerHeader = this.highPowerSection;
                String packageName = itemModel.getPackageName();
                Preconditions.checkNotNullExpressionValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Function0<Unit> updateButtonStateAction = this.updateButtonStateAction;
                highPowerHeader.addChild(new AdviceItem(0, this, packageName, true, updateButtonStateAction));
            }
        }
        int size = this.selectedPackages.size();
        // The estimate is random on each run. With 4 high-drain apps and nextInt(3) returning 1,
        // it is (1 + 3) * 4 = 16 minutes; with no high-drain apps it is 0.
        this.estimatedMinutes = (RandomSource.INSTANCE.nextInt(3) + 3) * size;
        TextView descLabel = findViewById(R.id.desc_label);
        String descTemplate = DimenUtils.getString(R.string.battery_saver_have_d_fast_power_consumption_app);
        // The count shown covers high-drain apps only, not every listed app.
        Object[] args = new Object[]{Integer.valueOf(this.selectedPackages.size())};
        String description = String.format(descTemplate, Arrays.copyOf(args, args.length));
        Preconditions.checkNotNullExpressionValue(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
        descLabel.setText(description);
        // Both sections start expanded; onCancelClicked collapses them later.
        this.highPowerSection.setExpanded(true);
        this.lowPowerSection.setExpanded(true);
        // An empty section is left out, so sections ends up holding zero, one or two headers.
        if (!this.highPowerSection.getSubItems().isEmpty()) {
            this.sections.add(this.highPowerSection);
        }
        if (!this.lowPowerSection.getSubItems().isEmpty()) {
            this.sections.add(this.lowPowerSection);
        }
        ItemAdapter<BatterySaverHeader> itemAdapter = new ItemAdapter<>(this.sections);
        this.adapter = itemAdapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // initialize is called before the adapter is attached to the RecyclerView.
        itemAdapter.initialize();
        View recyclerViewView = findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(recyclerViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView list = (RecyclerView) recyclerViewView;
        this.recyclerView = list;
        if (list == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ItemAdapter<BatterySaverHeader> sectionAdapter = this.adapter;
        if (sectionAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.setAdapter(sectionAdapter);
        RecyclerView listForLayoutManager = this.recyclerView;
        if (listForLayoutManager == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        listForLayoutManager.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView listForDecoration = this.recyclerView;
        if (listForDecoration == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        listForDecoration.addItemDecoration(new TitleSpacingDecoration());
        View buttonView = findViewById(R.id.save_battery_button);
        Preconditions.checkNotNullExpressionValue(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FlashButton button = (FlashButton) buttonView;
        this.saveButton = button;
        if (button == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        button.setOnClickListener(v -> onSaveButtonClicked(this, v));
        View shadow = findViewById(R.id.save_battery_button_shadow);
        Preconditions.checkNotNullExpressionValue(shadow, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shadowView = shadow;
        View appBar = findViewById(R.id.appbar_layout);
        Preconditions.checkNotNullExpressionValue(appBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appBarLayout = (AppBarLayout) appBar;
        ViewGroup rootForPost = this.rootLayout;
        if (rootForPost == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Posting defers animateIn until the view tree is attached and laid out, so the rows and
        // their sizes exist when the animations start.
        rootForPost.post(() -> animateIn(this));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reports the high-drain count here, just as onSaveButtonClicked reports the checked
        // count.
        DimenUtils.reportCount(this.selectedPackages.size());
        TaskPool.shutdown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home button behaves like back and is consumed here; all other items go to
        // the superclass.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            showExitConfirm();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        PermissionContract.INSTANCE.refresh();
    }

    /**
     * Action attached to the exit prompt. It runs checkPermissionAndOptimize only while the save
     * button is enabled, a state that ButtonStateUpdater ties to having at least one checked item;
     * otherwise it returns without doing anything.
     */
    protected class ExitConfirmAction extends Lambda implements Function0<Unit> {
        ExitConfirmAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            Button flashButton = saveButton;
            if (flashButton == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            if (flashButton.isEnabled()) {
                checkPermissionAndOptimize();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Zero-argument action, held in launchAction, that reopens this activity through relaunch.
     */
    class RestartAction extends Lambda implements Function0<Unit> {
        RestartAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            relaunch(BatterySaverDetailActivity.this);
            return Unit.INSTANCE;
        }
    }

    /**
     * Runs after each check change. It redraws the list, then sets the save button's enabled
     * state, its flash, its color and its shadow together.
     */
    class ButtonStateUpdater extends Lambda implements Function0<Unit> {
        ButtonStateUpdater() {
            super(0);
        }

        @Override
        public Unit invoke() {
            RecyclerView.Adapter itemAdapter = adapter;
            if (itemAdapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // notifyDataSetChanged rebinds every row, section headers included.
            itemAdapter.notifyDataSetChanged();
            ArrayList newList = new ArrayList<>();
            for (BatterySaverHeader section : sections) {
                newList.addAll(section.children);
            }
            // The save button is active while any item is checked
            boolean checked = false;
            if (!newList.isEmpty()) {
                Iterator iterator = newList.iterator();
                while (iterator.hasNext()) {
                    if (((AdviceItem) iterator.next()).checked) {
                        checked = true;
                        break;
                    }
                }
            }
            if (checked) {
                FlashButton flashButton = saveButton;
                if (flashButton == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                flashButton.startAnimation();
            } else {
                FlashButton flashButton = saveButton;
                if (flashButton == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // When nothing is checked, only the button's animating flag is cleared.
                flashButton.animating = false;
            }
            Button button = saveButton;
            if (button == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setEnabled(checked);
            Button colorButton = saveButton;
            if (colorButton == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The enabled button uses the app's primary color; the disabled button uses a fixed
            // ARGB int.
            colorButton.setBackgroundColor(checked ? ContextColors.getColor(BatterySaverDetailActivity.this, R.color.primary_color) : -7829368);
            View shadow = shadowView;
            if (shadow == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The shadow shows only when the button is enabled.
            shadow.setVisibility(checked ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        }
    }
}
