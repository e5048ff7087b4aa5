/*
 * Runs the home screen: a RecyclerView of home items sits under a collapsing app bar that holds a
 * junk panel, and a junk scan starts whenever no usable cached result exists. updateJunkState
 * picks one of three states from JunkCleanCache, and lastState stops the same state from being
 * applied twice; state 0 starts a scan through JunkCleanManager and posts the scan animation. The
 * pair currentBgColor and currentBgColorTransparent is written by applyCleanState and
 * playJunkAnimation and read by the app bar offset handler to tint the toolbar. onStart also shows
 * or hides the permission alert views, depending on which permission types are missing. onAttach
 * must run before onCreateView, because nearly every method reads the stored activity.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.main.home.view.HexagonInnerBackgroundView;
import com.oh.app.main.home.view.HexagonInnerBorderView;
import com.oh.app.main.home.view.HexagonOuterBackgroundView;
import com.oh.app.main.home.view.HexagonRippleView;
import com.oh.app.main.home.view.InnerScanView;
import com.oh.app.main.home.view.JunkGradientView;
import com.oh.app.main.home.view.JunkView;
import com.oh.app.main.home.view.ScanView;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.permission.PermissionRequestActivity;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MainHomeFragment extends BaseFragment {

    public static final String TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Preference key that records that the permission tip was dismissed; onPermissionTipClick
     * writes true under it, and onStart reads it with a default of false.
     */
    public static final String PERMISSION_TIP_KEY;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PERMISSION_TIP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; it is
     * used only to delay playJunkAnimation by 1000 ms after the scan animation starts.
     */
    public final Handler handler = new Handler();

    /**
     * Assigned in onAttach; every later use throws a NullPointerException while it is still null,
     * so these methods need an attached fragment.
     */
    public Activity activity;
    /**
     * These four colors are read once at construction. The opaque pair paints the root background,
     * and the transparent pair is the starting end of the toolbar blend in onAppBarOffsetChanged.
     */
    public final int noGarbageColor = DimenUtils.getColor(R.color.main_no_garbage_color_dark);
    public final int noGarbageColorTransparent = DimenUtils.getColor(R.color.main_no_garbage_color_dark_transparent);
    public final int hasGarbageColor = DimenUtils.getColor(R.color.main_has_garbage_color_dark);
    public final int hasGarbageColorTransparent = DimenUtils.getColor(R.color.main_has_garbage_color_dark_transparent);

    public JunkView junkView;
    /**
     * True from the moment updateJunkState starts a scan until onScanFinished runs. It blocks a
     * second scan, chooses the clean-button target, and stops the app bar handler and onStart from
     * refreshing or stopping the panel scan during a real scan.
     */
    public boolean scanning;
    /**
     * Field initializers run in declaration order, so the color fields above already hold values
     * here; moving these two above them would start both at 0. The pair starts on the no-garbage
     * colors and is swapped by applyCleanState and playJunkAnimation.
     */
    public int currentBgColorTransparent = noGarbageColorTransparent;
    public int currentBgColor = noGarbageColor;
    /**
     * Set only in onPause, so the arrow hint in onResume never runs on the first resume, only on a
     * resume that follows a pause.
     */
    public boolean wasPaused;
    public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    public View rootView;
    public ItemAdapter<?> adapter;
    /**
     * The value -1 matches none of the states 0, 1 or 2, so the first updateJunkState call after
     * the view is created always applies its state. onDestroyView resets it for a recreated view.
     */
    public int lastState = -1;
    /**
     * Views found by id and filled lazily by animateTranslation. onDestroyView clears it so views
     * from a destroyed hierarchy are not reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public final KeyValueStore preferences = KeyValueStore.factory.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * May stay null if the layout has no such view, so each use checks for null first.
     */
    public View permissionTipView;

    public View lottieAlertView;

    /**
     * Mutable list of the permission types checked in onStart. TYPE_TWO can be removed on MIUI,
     * and that removal lasts for the fragment's lifetime; removing it again on a later start
     * changes nothing.
     */
    public final ArrayList<PermissionContract.PermissionType> permissionTypes = DimenUtils.arrayListOf(new PermissionContract.PermissionType[]{
            PermissionContract.PermissionType.TYPE_ONE,
            PermissionContract.PermissionType.TYPE_TWO,
            PermissionContract.PermissionType.TYPE_THREE,
            PermissionContract.PermissionType.TYPE_FOUR,
            PermissionContract.PermissionType.TYPE_FIVE});

    /**
     * Casting the context to Activity throws ClassCastException if the fragment is attached to a
     * non-Activity context.
     */
    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Switches panel state, the current color pair and the root background all at once, with no
     * animation. For example, true gives the panel state true, the has-garbage pair and a
     * has-garbage root. Either branch throws a NullPointerException if junkView or rootView has
     * not been set yet by onCreateView.
     */
    public final void applyCleanState(boolean hasGarbage) {
        if (hasGarbage) {
            JunkView junkPanel = junkView;
            if (junkPanel != null) {
                junkPanel.updateJunkState(true);
                currentBgColor = hasGarbageColor;
                currentBgColorTransparent = hasGarbageColorTransparent;
                View fragmentRoot = rootView;
                if (fragmentRoot != null) {
                    fragmentRoot.setBackgroundColor(hasGarbageColor);
                    return;
                } else {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        JunkView junkPanel = junkView;
        if (junkPanel != null) {
            junkPanel.updateJunkState(false);
            currentBgColor = noGarbageColor;
            currentBgColorTransparent = noGarbageColorTransparent;
            View fragmentRoot = rootView;
            if (fragmentRoot != null) {
                fragmentRoot.setBackgroundColor(noGarbageColor);
                return;
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Clearing the cache and resetting lastState lets a new view from onCreateView get its state
     * applied again instead of being skipped as unchanged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
        lastState = -1;
    }

    /**
     * Builds the home list in a fixed order: top item, banner, hot-tool title, eleven
     * HotToolAdapter items indexed 1 through 11, then the clean-day item. It then inflates the
     * layout, wires the listeners, attaches the adapter and applies the junk state. junkView and
     * rootView are assigned before updateJunkState runs, because applyCleanState and the scan path
     * read both.
     */
    @Override
    @SuppressLint("RtlHardcoded")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList items = new ArrayList<>();
        Activity topHost = activity;
        if (topHost == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new MainTopDelegate(topHost));
        Activity bannerHost = activity;
        if (bannerHost == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new BannerItem(bannerHost));
        items.add(new HotToolTitleItem());
        Activity toolHost1 = activity;
        if (toolHost1 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Each HotToolAdapter gets its own index from 1 to 11; the list position follows the
        // index, because the items are added in that order.
        items.add(new HotToolAdapter(toolHost1, 1));
        Activity toolHost2 = activity;
        if (toolHost2 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(toolHost2, 2));
        Activity toolHost3 = activity;
        if (toolHost3 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(toolHost3, 3));
        Activity toolHost4 = activity;
        if (toolHost4 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(toolHost4, 4));
        Activity toolHost5 = activity;
        if (toolHost5 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(toolHost5, 5));
        Activity toolHost6 = activity;
        if (toolHost6 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(toolHost6, 6));
        Activity toolHost7 = activity;
        if (toolHost7 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(toolHost7, 7));
        Activity toolHost8 = activity;
        if (toolHost8 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(toolHost8, 8));
        Activity toolHost9 = activity;
        if (toolHost9 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(toolHost9, 9));
        Activity toolHost10 = activity;
        if (toolHost10 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(toolHost10, 10));
        Activity toolHost11 = activity;
        if (toolHost11 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(toolHost11, 11));
        items.add(new CleanDayItemBinder());
        // The adapter is kept in a field so onResume can call notifyDataSetChanged on every
        // resume.
        adapter = new ItemAdapter<>(items, null);
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        JunkView appbarContentView = (JunkView) view.findViewById(R.id.appbarContentView);
        Preconditions.checkNotNullExpressionValue(appbarContentView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        junkView = appbarContentView;
        if (appbarContentView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Opens the detail page while scanning, the auto clean page otherwise
        final class CleanClickAction extends LambdaBase implements NoArgFunction {
            /**
             * When the scan cache is valid, both branches skip the pages named above: they send a
             * zero-byte item flagged inSession to DonePageLauncher instead.
             */
            @Override
            public Object invoke() {
                MainHomeFragment fragment = MainHomeFragment.this;
                if (fragment.scanning) {
                    Activity activity = fragment.activity;
                    if (activity == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (JunkCleanCache.INSTANCE.isScanCacheValid()) {
                        BaseSizeItem fakeItem = new ByteSizeItem(0L);
                        fakeItem.inSession = true;
                        DonePageLauncher.launch(activity, fakeItem);
                    } else {
                        Intent intent = new Intent(activity, JunkCleanDetailActivity.class);
                        // SINGLE_TOP together with CLEAR_TOP reuses an existing instance of the
                        // target activity and clears the activities above it;
                        // overridePendingTransition(0, 0) turns off the switch animation.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(0, 0);
                    }
                } else {
                    Activity activity = fragment.activity;
                    if (activity == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (JunkCleanCache.INSTANCE.isScanCacheValid()) {
                        BaseSizeItem fakeItem = new ByteSizeItem(0L);
                        fakeItem.inSession = true;
                        DonePageLauncher.launch(activity, fakeItem);
                    } else {
                        Intent intent = new Intent(activity, JunkCleanAutoCleanActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(0, 0);
                    }
                }
                // The click action returns the shared UnitResult instance as its result.
                return UnitResult.INSTANCE;
            }

            public CleanClickAction() {
                super(0);
            }
        }
        // The clean button therefore follows the scanning flag at the moment of the click, not at
        // the time of creation.
        appbarContentView.setCleanButtonOnClickListener(new CleanClickAction());
        ((TextView) view.findViewById(R.id.toJunkDetailText)).setOnClickListener(it -> openJunkDetail(this, it));
        ((AppBarLayout) view.findViewById(R.id.appBarLayout)).addOnOffsetChangedListener(
                (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(this, view, appBarLayout, verticalOffset));
        ((ImageView) view.findViewById(R.id.upArrowImage)).setOnClickListener(it -> collapseAppBar(view, it));
        ((AppCompatImageView) view.findViewById(R.id.openDrawerImageView))
                .setOnClickListener(it -> onOpenDrawerClick(this, it));
        // The list uses a smooth-scrolling linear layout manager; setHasFixedSize tells
        // RecyclerView that item changes do not resize the RecyclerView itself.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        Activity layoutHost = activity;
        if (layoutHost == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(layoutHost));
        ((RecyclerView) view.findViewById(R.id.recyclerView)).setHasFixedSize(true);
        RecyclerView adapterTarget = (RecyclerView) view.findViewById(R.id.recyclerView);
        ItemAdapter<?> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapterTarget.setAdapter(itemAdapter);
        Preconditions.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // rootView must be set before updateJunkState, since applyCleanState paints its background
        // and the scan path posts to it.
        rootView = view;
        if (view == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        permissionTipView = view.findViewById(R.id.tvPermissionTip);
        View rootForAlert = rootView;
        if (rootForAlert == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        View lottieAlert = rootForAlert.findViewById(R.id.lottieAlert);
        lottieAlertView = lottieAlert;
        // The alert view is optional in the layout; the tip click handler is attached only when it
        // exists.
        if (lottieAlert != null) {
            lottieAlert.setOnClickListener(it -> onPermissionTipClick(this, it));
        }
        // Applies the cached or fresh scan state to the new view; with lastState at -1 this always
        // runs in full.
        updateJunkState();
        View createdRoot = rootView;
        if (createdRoot == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return createdRoot;
    }

    /**
     * Gives the same result as the scanning branch of the clean button: the done page when the
     * cache is valid, otherwise the detail page with the same flags and no transition.
     */
    public static final void openJunkDetail(MainHomeFragment fragment, View clicked) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity hostActivity = fragment.activity;
        if (hostActivity == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.checkNotNullParameter(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (JunkCleanCache.INSTANCE.isScanCacheValid()) {
            BaseSizeItem fakeItem = new ByteSizeItem(0L);
            fakeItem.inSession = true;
            DonePageLauncher.launch(hostActivity, fakeItem);
        } else {
            Intent intent = new Intent(hostActivity, JunkCleanDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            hostActivity.startActivity(intent);
            hostActivity.overridePendingTransition(0, 0);
        }
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows more negative as it collapses.
     * Beyond -219.66dp, alpha = (264dp + offset) / 44.34dp, and 264 - 219.66 = 44.34, so alpha is
     * 1 at the threshold and 0 at -264dp. For example, at -242dp alpha is about 22/44.34 ≈ 0.5,
     * and the toolbar color is about halfway from the transparent to the opaque current color.
     */
    public static final void onAppBarOffsetChanged(MainHomeFragment fragment, View view, AppBarLayout appBarLayout, int verticalOffset) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), verticalOffset);
        int threshold = DimenUtils.dpToPx(-219.66F);
        LinearLayout toolbar;
        int color;
        if (verticalOffset < threshold) {
            float alpha = (float) (DimenUtils.dpToPxInt(264) + verticalOffset) / DimenUtils.dpToPx(44.34F);
            float fraction = 1 - alpha;
            JunkView junkPanel = fragment.junkView;
            if (junkPanel == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            junkPanel.setBackgroundAlpha(alpha);
            toolbar = (LinearLayout) view.findViewById(R.id.customToolbar);
            // ArgbEvaluator blends each ARGB channel separately; fraction 0 gives the transparent
            // color and 1 gives the opaque one.
            Object blendedColor = fragment.colorEvaluator.evaluate(fraction, fragment.currentBgColorTransparent, fragment.currentBgColor);
            if (blendedColor == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            color = (Integer) blendedColor;
        } else {
            JunkView junkPanel = fragment.junkView;
            if (junkPanel == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            junkPanel.setBackgroundAlpha(1.0F);
            toolbar = (LinearLayout) view.findViewById(R.id.customToolbar);
            // When the bar is less collapsed than the threshold, the panel stays fully opaque and
            // the toolbar keeps the transparent color.
            color = fragment.currentBgColorTransparent;
        }
        toolbar.setBackgroundColor(color);
        JunkView junkPanel = fragment.junkView;
        if (junkPanel == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The scan view is moved down by as many pixels as the bar has scrolled up.
        int absVerticalOffset = Math.abs(verticalOffset);
        ViewGroup scanView = (ScanView) junkPanel.findCachedView(R.id.scanView);
        float offset = absVerticalOffset;
        scanView.setTranslationY(offset);
        // Over the first 120dp of scroll, scale = 1 - offset/120dp. For example, at 24dp scale is
        // 0.8 and alpha = (0.8 - 0.4)/0.6 ≈ 0.67; at 72dp scale is 0.4 and alpha is 0. Past 120dp,
        // scale and alpha are no longer updated and keep their last values.
        if (absVerticalOffset < DimenUtils.dpToPxInt(120)) {
            float scale = 1 - offset / DimenUtils.dpToPxFloat(120);
            ((ScanView) junkPanel.findCachedView(R.id.scanView)).setScaleX(scale);
            ((ScanView) junkPanel.findCachedView(R.id.scanView)).setScaleY(scale);
            ViewGroup fadingScanView;
            float alpha;
            if (0.4F <= scale && scale <= 1.0F) {
                fadingScanView = (ScanView) junkPanel.findCachedView(R.id.scanView);
                alpha = (scale - 0.4F) / 0.6F;
            } else {
                fadingScanView = (ScanView) junkPanel.findCachedView(R.id.scanView);
                alpha = 0.0F;
            }
            fadingScanView.setAlpha(alpha);
        }
        // While no real scan runs, a fully expanded bar restarts the panel's scan effect, and any
        // collapse stops it.
        if (!fragment.scanning) {
            if (verticalOffset == 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                JunkView panelToRefresh = fragment.junkView;
                if (panelToRefresh == null) {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                panelToRefresh.refreshScan();
            } else {
                JunkView panelToStop = fragment.junkView;
                if (panelToStop == null) {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                panelToStop.stopScan();
            }
        }
    }

    /**
     * Needs a drawerLayout in the host activity's layout, or the not-null check throws. Gravity 3
     * equals Gravity.LEFT, so the drawer opens from the left with animation.
     */
    public static final void onOpenDrawerClick(MainHomeFragment fragment, View clicked) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity hostActivity = fragment.activity;
        if (hostActivity == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        View drawerView = hostActivity.findViewById(R.id.drawerLayout);
        Preconditions.checkNotNullExpressionValue(drawerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DrawerLayout drawerLayout = (DrawerLayout) drawerView;
        drawerLayout.openDrawer(3, true);
    }

    /**
     * State 2 means the scan cache is valid, 1 means only a previous scan is valid, and 0 means
     * neither. State 2 applies the clean look with panel scan state 2. State 1 restores saved
     * results and picks garbage or clean by total size. State 0 applies the clean look and starts
     * a new scan unless one is already running.
     */
    public final void updateJunkState() {
        int state;
        if (JunkCleanCache.INSTANCE.isScanCacheValid()) {
            state = 2;
        } else if (JunkCleanCache.INSTANCE.isPrevScanValid()) {
            state = 1;
        } else {
            state = 0;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Repeated calls from onCreateView and onStart return here when the state has not changed,
        // so a scan is not restarted and colors are not reset.
        if (lastState == state) {
            return;
        }
        lastState = state;
        if (state != 0) {
            JunkView junkPanel;
            if (state != 1) {
                if (state != 2) {
                    return;
                }
                applyCleanState(false);
                junkPanel = junkView;
                if (junkPanel == null) {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                JunkCleanManager.INSTANCE.restoreScanResults();
                if (JunkCleanManager.INSTANCE == null) {
                    throw null;
                }
                // Restored results with a total above zero bytes show the garbage look with panel
                // state 1; zero bytes falls through to the clean look with panel state 2.
                if (JunkCleanManager.totalSize.get() > 0L) {
                    applyCleanState(true);
                    JunkView restoredPanel = junkView;
                    if (restoredPanel == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    restoredPanel.setScanState(1);
                    return;
                }
                applyCleanState(false);
                junkPanel = junkView;
                if (junkPanel == null) {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            junkPanel.setScanState(2);
        } else {
            applyCleanState(false);
            // A scan that is still running keeps its listener and animation, so a second entry
            // into state 0 adds neither again.
            if (scanning) {
                return;
            }
            scanning = true;
            View view = rootView;
            if (view == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Posting defers the animation through the view's message queue, so it runs after the
            // current callback has returned.
            view.post(() -> playScanAnimation(this));
            // The listener removes itself when the scan finishes, so each scan registers exactly
            // one listener; the scanning flag blocks a second registration while it runs.
            JunkCleanManager.INSTANCE.addListener(new JunkCleanManager.CleanListener() {
                @Override
                public void onScanFinished(long totalSize) {
                    JunkCleanManager.INSTANCE.removeListener(this);
                    MainHomeFragment fragment = MainHomeFragment.this;
                    fragment.scanning = false;
                    JunkView junkPanel = fragment.junkView;
                    if (junkPanel == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    junkPanel.setTotalSize(totalSize);
                    JunkView finishedPanel = MainHomeFragment.this.junkView;
                    if (finishedPanel == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    finishedPanel.isScanning = false;
                    ((ScanView) finishedPanel.findCachedView(R.id.scanView)).stopScanning();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                @Override
                public void onSizeChanged(long totalSize) {
                    JunkView junkPanel = MainHomeFragment.this.junkView;
                    if (junkPanel == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    junkPanel.setTotalSize(totalSize);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), totalSize);
                }

                @Override
                public void onStageFinished(int stageFinished) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            });
            // The listener is added before this call, so callbacks sent as the scan begins already
            // have a receiver.
            JunkCleanManager.INSTANCE.startScan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recomputes the state on each start, since the cache may have changed while the fragment
        // was not visible.
        updateJunkState();
        if (!scanning) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            JunkView junkPanel = junkView;
            if (junkPanel == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            junkPanel.refreshScan();
        }
        // On MIUI, when the brand string matches, TYPE_TWO is dropped from the types checked
        // below.
        if (RomDetector.INSTANCE.isMiui()) {
            if (RomDetector.INSTANCE == null) {
                throw null;
            }
            String brand = RomDetector.brand;
            if (brand != null && StringUtils.contains$default(brand, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                permissionTypes.remove(PermissionContract.PermissionType.TYPE_TWO);
            }
        }
        // Keeps only the types whose check reports MISSING; an empty result means nothing needs
        // asking.
        Iterable types = permissionTypes;
        ArrayList filtered = new ArrayList<>();
        for (Object element : types) {
            PermissionContract.PermissionType type = (PermissionContract.PermissionType) element;
            PermissionContract contract = PermissionContract.INSTANCE;
            Activity hostActivity = activity;
            if (hostActivity == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            if (PermissionContract.checkPermission(contract, hostActivity, type, null, 4) == PermissionContract.JunkCategory.MISSING) {
                filtered.add(element);
            }
        }
        // With nothing missing, both the alert and the tip are hidden.
        if (filtered.isEmpty()) {
            View alertView = lottieAlertView;
            if (alertView != null) {
                alertView.setVisibility(View.GONE);
            }
            View tipView = permissionTipView;
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // Some permission is missing: the alert is shown, and the tip is shown only if it has not
        // been dismissed before.
        View alertView = lottieAlertView;
        if (alertView != null) {
            alertView.setVisibility(View.VISIBLE);
        }
        if (!preferences.getBoolean(PERMISSION_TIP_KEY, false)) {
            View tipView = permissionTipView;
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        View tipView = permissionTipView;
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tip, stores the dismissed flag so later onStart calls keep it hidden, opens the
     * permission request screen and logs the event. requireContext throws IllegalStateException if
     * the fragment is not attached.
     */
    public static final void onPermissionTipClick(MainHomeFragment fragment, View it) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = fragment.permissionTipView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        fragment.preferences.putBoolean(PERMISSION_TIP_KEY, true);
        fragment.startActivity(new Intent(fragment.requireContext(), PermissionRequestActivity.class));
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after at least one pause and only while the stored flag is false, so the hint
        // plays at most once per stored flag.
        if (wasPaused) {
            if (PrefsHolder.INSTANCE == null) {
                throw null;
            }
            // The arrow hint animation is shown only once
            if (!PrefsHolder.prefs.getBoolean(PrefsHolder.TAG, false)) {
                // Values go 0, then -10dp, then 0 over 1000 ms after a 500 ms delay; a repeat
                // count of 1 plays the bounce twice.
                ValueAnimator arrowHintAnimator = ValueAnimator.ofFloat(0.0F, DimenUtils.dpToPxFloat(-10), 0.0F);
                arrowHintAnimator.setDuration(1000L);
                arrowHintAnimator.setStartDelay(500L);
                arrowHintAnimator.setRepeatCount(1);
                arrowHintAnimator.setInterpolator(new LinearInterpolator());
                arrowHintAnimator.addUpdateListener(animation -> animateTranslation(this, animation));
                arrowHintAnimator.start();
                if (PrefsHolder.INSTANCE == null) {
                    throw null;
                }
                // The flag is saved as soon as the animation starts, so leaving the screen
                // mid-animation does not replay it.
                PrefsHolder.prefs.putBoolean(PrefsHolder.TAG, true);
            }
        }
        RecyclerView.Adapter<?> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Rebinds every list item on each resume.
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the RecyclerView through viewCache, falling back to the fragment's view and caching
     * what it finds. It then applies the same animated value as translationY to both the list and
     * the panel's up arrow, so they move together.
     */
    public static final void animateTranslation(MainHomeFragment fragment, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int recyclerViewId = R.id.recyclerView;
        Map<Integer, View> viewCache = fragment.viewCache;
        View view = viewCache.get(recyclerViewId);
        if (view == null) {
            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                view = fragmentView.findViewById(recyclerViewId);
                if (view != null) {
                    viewCache.put(recyclerViewId, view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        ViewGroup recyclerView = (RecyclerView) view;
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        recyclerView.setTranslationY((Float) animatedValue);
        JunkView junkPanel = fragment.junkView;
        if (junkPanel == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ImageView upArrowImage = (ImageView) junkPanel.findCachedView(R.id.upArrowImage);
        Object arrowTranslation = animator.getAnimatedValue();
        if (arrowTranslation == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        upArrowImage.setTranslationY((Float) arrowTranslation);
    }

    /**
     * Stops the panel's scan effect while the fragment is hidden and records the pause for the
     * arrow hint in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        JunkView junkPanel = junkView;
        if (junkPanel != null) {
            junkPanel.stopScan();
            wasPaused = true;
            return;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Marks the panel and scan view as scanning, starts the ripple, posts the circle animations,
     * and starts both hexagon rotations if they are not already running. Each rotation lasts 1680
     * ms, and a repeat count of -1 is ValueAnimator.INFINITE. playJunkAnimation follows 1000 ms
     * later.
     */
    public static final void playScanAnimation(MainHomeFragment fragment) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkView junkPanel = fragment.junkView;
        if (junkPanel == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        junkPanel.isScanning = true;
        ScanView scanView = (ScanView) junkPanel.findCachedView(R.id.scanView);
        scanView.scanning = true;
        HexagonRippleView rippleView = (HexagonRippleView) scanView.findCachedView(R.id.hexagonRippleView);
        rippleView.isRippling = true;
        rippleView.rippleAnimator.start();
        scanView.post(() -> ScanView.startCircleAnimations(scanView));
        HexagonOuterBackgroundView outerBackgroundView = (HexagonOuterBackgroundView) scanView.findCachedView(R.id.hexagonOuterBackgroundView);
        // The isRunning check keeps a second call from restarting a rotation that is still
        // turning.
        if (!outerBackgroundView.rotateAnimator.isRunning()) {
            outerBackgroundView.playing = true;
            HashUtils.prepareAnimator(outerBackgroundView.rotateAnimator);
            outerBackgroundView.rotateAnimator.setDuration(1680L);
            outerBackgroundView.rotateAnimator.setRepeatCount(-1);
            outerBackgroundView.rotateAnimator.addUpdateListener(animation -> HexagonOuterBackgroundView.onRotateUpdate(outerBackgroundView, animation));
            outerBackgroundView.rotateAnimator.start();
        }
        HexagonInnerBorderView innerBorderView = (HexagonInnerBorderView) ((InnerScanView) scanView.findCachedView(R.id.scanInnerView))
                .findCachedView(R.id.hexagonInnerBorderView);
        if (!innerBorderView.rotationAnimator.isRunning()) {
            innerBorderView.rotatingMaskEnabled = true;
            HashUtils.prepareAnimator(innerBorderView.rotationAnimator);
            innerBorderView.rotationAnimator.setDuration(1680L);
            innerBorderView.rotationAnimator.setRepeatCount(-1);
            innerBorderView.rotationAnimator.addUpdateListener(animation -> HexagonInnerBorderView.updateRotation(innerBorderView, animation));
            innerBorderView.rotationAnimator.start();
        }
        junkPanel.animator.start();
        fragment.handler.postDelayed(() -> playJunkAnimation(fragment), 1000L);
    }

    /**
     * Starts six 150 ms linear animators from 0 to 1. They change the gradient, the outer hexagon,
     * the inner border, the inner background, the text color and the root background. The last one
     * blends from the no-garbage to the has-garbage color.
     */
    public static final void playJunkAnimation(MainHomeFragment fragment) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkView junkPanel = fragment.junkView;
        if (junkPanel == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        JunkGradientView gradientView = (JunkGradientView) junkPanel.findCachedView(R.id.junkGradientView);
        if (gradientView == null) {
            throw null;
        }
        ValueAnimator gradientAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        gradientAnimator.setDuration(150L);
        gradientAnimator.setInterpolator(new LinearInterpolator());
        int[] gradientColors = {gradientView.noGarbageColorDark, gradientView.noGarbageColorLight};
        gradientAnimator.addUpdateListener(animation -> JunkGradientView.updateColors(gradientColors, gradientView, animation));
        gradientAnimator.start();
        ScanView scanView = (ScanView) junkPanel.findCachedView(R.id.scanView);
        HexagonOuterBackgroundView outerBackgroundView = (HexagonOuterBackgroundView) scanView.findCachedView(R.id.hexagonOuterBackgroundView);
        if (outerBackgroundView == null) {
            throw null;
        }
        ValueAnimator outerAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        outerAnimator.setInterpolator(new LinearInterpolator());
        outerAnimator.setDuration(150L);
        ArgbEvaluator outerEvaluator = new ArgbEvaluator();
        outerAnimator.addUpdateListener(animation -> HexagonOuterBackgroundView.onJunkColorUpdate(outerBackgroundView, outerEvaluator, animation));
        outerAnimator.start();
        InnerScanView innerScanView = (InnerScanView) scanView.findCachedView(R.id.scanInnerView);
        HexagonInnerBorderView innerBorderView = (HexagonInnerBorderView) innerScanView.findCachedView(R.id.hexagonInnerBorderView);
        if (innerBorderView == null) {
            throw null;
        }
        ValueAnimator borderAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        borderAnimator.setInterpolator(new LinearInterpolator());
        borderAnimator.setDuration(150L);
        ArgbEvaluator borderEvaluator = new ArgbEvaluator();
        int[] borderColors = innerBorderView.noJunkColors;
        // Each listener gets its own copy of the view's color array, so later changes to that
        // array do not affect this animation.
        int[] borderColorsCopy = Arrays.copyOf(borderColors, borderColors.length);
        Preconditions.checkNotNullExpressionValue(borderColorsCopy, StringDecoder.decode(new byte[]{}, new byte[]{}));
        borderAnimator.addUpdateListener(animation -> HexagonInnerBorderView.updateAnimatedGradient(borderColorsCopy, borderEvaluator, innerBorderView, animation));
        borderAnimator.start();
        HexagonInnerBackgroundView innerBackgroundView = (HexagonInnerBackgroundView) innerScanView.findCachedView(R.id.hexagonInnerBackgroundView);
        if (innerBackgroundView == null) {
            throw null;
        }
        ValueAnimator innerBackgroundAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        innerBackgroundAnimator.setInterpolator(new LinearInterpolator());
        innerBackgroundAnimator.setDuration(150L);
        ArgbEvaluator innerBackgroundEvaluator = new ArgbEvaluator();
        int[] backgroundColors = innerBackgroundView.noJunkColors;
        int[] backgroundColorsCopy = Arrays.copyOf(backgroundColors, backgroundColors.length);
        Preconditions.checkNotNullExpressionValue(backgroundColorsCopy, StringDecoder.decode(new byte[]{}, new byte[]{}));
        innerBackgroundAnimator.addUpdateListener(animation -> HexagonInnerBackgroundView.updateAnimatedGradient(backgroundColorsCopy, innerBackgroundEvaluator, innerBackgroundView, animation));
        innerBackgroundAnimator.start();
        ArgbEvaluator evaluator = new ArgbEvaluator();
        ValueAnimator textColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        textColorAnimator.setDuration(150L);
        textColorAnimator.setInterpolator(new LinearInterpolator());
        textColorAnimator.addUpdateListener(animation -> InnerScanView.onJunkTextColorUpdate(innerScanView, evaluator, animation));
        textColorAnimator.start();
        ValueAnimator bgAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        bgAnimator.setDuration(150L);
        bgAnimator.setInterpolator(new LinearInterpolator());
        bgAnimator.addUpdateListener(animation -> onBackgroundColorUpdate(fragment, animation));
        bgAnimator.start();
        // The color pair switches at once, before the 150 ms animators finish, so app bar blending
        // uses the garbage colors straight away.
        fragment.currentBgColor = fragment.hasGarbageColor;
        fragment.currentBgColorTransparent = fragment.hasGarbageColorTransparent;
    }

    /**
     * For example, a fraction of 0.5 gives a root background halfway between the two colors on
     * each ARGB channel; 1 gives the has-garbage color.
     */
    public static final void onBackgroundColorUpdate(MainHomeFragment fragment, ValueAnimator anim) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = fragment.rootView;
        if (view == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object blendedColor = fragment.colorEvaluator.evaluate(anim.getAnimatedFraction(), fragment.noGarbageColor, fragment.hasGarbageColor);
        if (blendedColor == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setBackgroundColor((Integer) blendedColor);
    }

    /**
     * Collapses the app bar; the offset listener then updates the toolbar color and the scan view
     * as the offset changes.
     */
    public static final void collapseAppBar(View view, View clicked) {
        ((AppBarLayout) view.findViewById(R.id.appBarLayout)).setExpanded(false);
    }
}
