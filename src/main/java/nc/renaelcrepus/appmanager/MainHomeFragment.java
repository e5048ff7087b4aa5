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

    public static final String PERMISSION_TIP_KEY;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PERMISSION_TIP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final Handler handler = new Handler();

    public Activity activity;
    public final int noGarbageColor = DimenUtils.getColor(R.color.main_no_garbage_color_dark);
    public final int noGarbageColorTransparent = DimenUtils.getColor(R.color.main_no_garbage_color_dark_transparent);
    public final int hasGarbageColor = DimenUtils.getColor(R.color.main_has_garbage_color_dark);
    public final int hasGarbageColorTransparent = DimenUtils.getColor(R.color.main_has_garbage_color_dark_transparent);

    public JunkView junkView;
    public boolean scanning;
    public int currentBgColorTransparent = noGarbageColorTransparent;
    public int currentBgColor = noGarbageColor;
    public boolean wasPaused;
    public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    public View rootView;
    public ItemAdapter<?> adapter;
    public int lastState = -1;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public final KeyValueStore preferences = KeyValueStore.factory.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));

    public View permissionTipView;

    public View lottieAlertView;

    public final ArrayList<PermissionContract.PermissionType> permissionTypes = DimenUtils.arrayListOf(new PermissionContract.PermissionType[]{
            PermissionContract.PermissionType.TYPE_ONE,
            PermissionContract.PermissionType.TYPE_TWO,
            PermissionContract.PermissionType.TYPE_THREE,
            PermissionContract.PermissionType.TYPE_FOUR,
            PermissionContract.PermissionType.TYPE_FIVE});

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        activity = (Activity) context;
    }

    public final void applyCleanState(boolean hasGarbage) {
        if (hasGarbage) {
            JunkView junkView2 = junkView;
            if (junkView2 != null) {
                junkView2.updateJunkState(true);
                currentBgColor = hasGarbageColor;
                currentBgColorTransparent = hasGarbageColorTransparent;
                View view4 = rootView;
                if (view4 != null) {
                    view4.setBackgroundColor(hasGarbageColor);
                    return;
                } else {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        JunkView junkView3 = junkView;
        if (junkView3 != null) {
            junkView3.updateJunkState(false);
            currentBgColor = noGarbageColor;
            currentBgColorTransparent = noGarbageColorTransparent;
            View view5 = rootView;
            if (view5 != null) {
                view5.setBackgroundColor(noGarbageColor);
                return;
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList items = new ArrayList<>();
        Activity activity2 = activity;
        if (activity2 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new MainTopDelegate(activity2));
        Activity activity3 = activity;
        if (activity3 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new BannerItem(activity3));
        items.add(new HotToolTitleItem());
        Activity activity4 = activity;
        if (activity4 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(activity4, 1));
        Activity activity5 = activity;
        if (activity5 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(activity5, 2));
        Activity activity6 = activity;
        if (activity6 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(activity6, 3));
        Activity activity7 = activity;
        if (activity7 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(activity7, 4));
        Activity activity8 = activity;
        if (activity8 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(activity8, 5));
        Activity activity9 = activity;
        if (activity9 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(activity9, 6));
        Activity activity10 = activity;
        if (activity10 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(activity10, 7));
        Activity activity11 = activity;
        if (activity11 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(activity11, 8));
        Activity activity12 = activity;
        if (activity12 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(activity12, 9));
        Activity activity13 = activity;
        if (activity13 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(activity13, 10));
        Activity activity14 = activity;
        if (activity14 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.add(new HotToolAdapter(activity14, 11));
        items.add(new CleanDayItemBinder());
        adapter = new ItemAdapter<>(items, null);
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        StatusBarHelper.Companion companion = StatusBarHelper.companion;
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
                return UnitResult.INSTANCE;
            }

            public CleanClickAction() {
                super(0);
            }
        }
        appbarContentView.setCleanButtonOnClickListener(new CleanClickAction());
        ((TextView) view.findViewById(R.id.toJunkDetailText)).setOnClickListener(it -> openJunkDetail(this, it));
        ((AppBarLayout) view.findViewById(R.id.appBarLayout)).addOnOffsetChangedListener(
                (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(this, view, appBarLayout, verticalOffset));
        ((ImageView) view.findViewById(R.id.upArrowImage)).setOnClickListener(it -> collapseAppBar(view, it));
        ((AppCompatImageView) view.findViewById(R.id.openDrawerImageView))
                .setOnClickListener(it -> onOpenDrawerClick(this, it));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        Activity activity15 = activity;
        if (activity15 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity15));
        ((RecyclerView) view.findViewById(R.id.recyclerView)).setHasFixedSize(true);
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerView);
        ItemAdapter<?> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView2.setAdapter(itemAdapter);
        Preconditions.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = view;
        if (view == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        permissionTipView = view.findViewById(R.id.tvPermissionTip);
        View view3 = rootView;
        if (view3 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        View findViewById = view3.findViewById(R.id.lottieAlert);
        lottieAlertView = findViewById;
        if (findViewById != null) {
            findViewById.setOnClickListener(it -> onPermissionTipClick(this, it));
        }
        updateJunkState();
        View view4 = rootView;
        if (view4 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return view4;
    }

    public static final void openJunkDetail(MainHomeFragment fragment, View it) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity2 = fragment.activity;
        if (activity2 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.checkNotNullParameter(activity2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (JunkCleanCache.INSTANCE.isScanCacheValid()) {
            BaseSizeItem fakeItem = new ByteSizeItem(0L);
            fakeItem.inSession = true;
            DonePageLauncher.launch(activity2, fakeItem);
        } else {
            Intent intent = new Intent(activity2, JunkCleanDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity2.startActivity(intent);
            activity2.overridePendingTransition(0, 0);
        }
    }

    public static final void onAppBarOffsetChanged(MainHomeFragment fragment, View view, AppBarLayout appBarLayout, int verticalOffset) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), verticalOffset);
        int threshold = DimenUtils.dpToPx(-219.66F);
        LinearLayout toolbar;
        int color;
        if (verticalOffset < threshold) {
            float alpha = (float) (DimenUtils.dpToPxInt(264) + verticalOffset) / DimenUtils.dpToPx(44.34F);
            float fraction = 1 - alpha;
            JunkView junkView2 = fragment.junkView;
            if (junkView2 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            junkView2.setBackgroundAlpha(alpha);
            toolbar = (LinearLayout) view.findViewById(R.id.customToolbar);
            Object evaluate = fragment.colorEvaluator.evaluate(fraction, fragment.currentBgColorTransparent, fragment.currentBgColor);
            if (evaluate == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            color = (Integer) evaluate;
        } else {
            JunkView junkView3 = fragment.junkView;
            if (junkView3 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            junkView3.setBackgroundAlpha(1.0F);
            toolbar = (LinearLayout) view.findViewById(R.id.customToolbar);
            color = fragment.currentBgColorTransparent;
        }
        toolbar.setBackgroundColor(color);
        JunkView junkView4 = fragment.junkView;
        if (junkView4 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        int absVerticalOffset = Math.abs(verticalOffset);
        ViewGroup scanView = (ScanView) junkView4.findCachedView(R.id.scanView);
        float offset = absVerticalOffset;
        scanView.setTranslationY(offset);
        if (absVerticalOffset < DimenUtils.dpToPxInt(120)) {
            float scale = 1 - offset / DimenUtils.dpToPxFloat(120);
            ((ScanView) junkView4.findCachedView(R.id.scanView)).setScaleX(scale);
            ((ScanView) junkView4.findCachedView(R.id.scanView)).setScaleY(scale);
            ViewGroup scanView2;
            float alpha;
            if (0.4F <= scale && scale <= 1.0F) {
                scanView2 = (ScanView) junkView4.findCachedView(R.id.scanView);
                alpha = (scale - 0.4F) / 0.6F;
            } else {
                scanView2 = (ScanView) junkView4.findCachedView(R.id.scanView);
                alpha = 0.0F;
            }
            scanView2.setAlpha(alpha);
        }
        if (!fragment.scanning) {
            if (verticalOffset == 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                JunkView junkView5 = fragment.junkView;
                if (junkView5 == null) {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                junkView5.refreshScan();
            } else {
                JunkView junkView6 = fragment.junkView;
                if (junkView6 == null) {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                junkView6.stopScan();
            }
        }
    }

    public static final void onOpenDrawerClick(MainHomeFragment fragment, View it) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity2 = fragment.activity;
        if (activity2 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        View findViewById = activity2.findViewById(R.id.drawerLayout);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DrawerLayout drawerLayout = (DrawerLayout) findViewById;
        drawerLayout.openDrawer(3, true);
    }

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
        if (lastState == state) {
            return;
        }
        lastState = state;
        if (state != 0) {
            JunkView junkView2;
            if (state != 1) {
                if (state != 2) {
                    return;
                }
                applyCleanState(false);
                junkView2 = junkView;
                if (junkView2 == null) {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                JunkCleanManager.INSTANCE.restoreScanResults();
                if (JunkCleanManager.INSTANCE == null) {
                    throw null;
                }
                if (JunkCleanManager.totalSize.get() > 0L) {
                    applyCleanState(true);
                    JunkView junkView3 = junkView;
                    if (junkView3 == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    junkView3.setScanState(1);
                    return;
                }
                applyCleanState(false);
                junkView2 = junkView;
                if (junkView2 == null) {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            junkView2.setScanState(2);
        } else {
            applyCleanState(false);
            if (scanning) {
                return;
            }
            scanning = true;
            View view = rootView;
            if (view == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view.post(() -> playScanAnimation(this));
            JunkCleanManager.INSTANCE.addListener(new JunkCleanManager.CleanListener() {
                @Override
                public void onScanFinished(long totalSize) {
                    JunkCleanManager.INSTANCE.removeListener(this);
                    MainHomeFragment fragment = MainHomeFragment.this;
                    fragment.scanning = false;
                    JunkView junkView1 = fragment.junkView;
                    if (junkView1 == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    junkView1.setTotalSize(totalSize);
                    JunkView junkView2 = MainHomeFragment.this.junkView;
                    if (junkView2 == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    junkView2.isScanning = false;
                    ((ScanView) junkView2.findCachedView(R.id.scanView)).stopScanning();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                @Override
                public void onSizeChanged(long totalSize) {
                    JunkView junkView1 = MainHomeFragment.this.junkView;
                    if (junkView1 == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    junkView1.setTotalSize(totalSize);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), totalSize);
                }

                @Override
                public void onStageFinished(int stageFinished) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            });
            JunkCleanManager.INSTANCE.startScan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        updateJunkState();
        if (!scanning) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            JunkView junkView2 = junkView;
            if (junkView2 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            junkView2.refreshScan();
        }
        if (RomDetector.INSTANCE.isMiui()) {
            if (RomDetector.INSTANCE == null) {
                throw null;
            }
            String brand = RomDetector.brand;
            if (brand != null && StringUtils.contains$default(brand, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                permissionTypes.remove(PermissionContract.PermissionType.TYPE_TWO);
            }
        }
        Iterable arrayList = permissionTypes;
        ArrayList filtered = new ArrayList<>();
        for (Object element : arrayList) {
            PermissionContract.PermissionType it = (PermissionContract.PermissionType) element;
            PermissionContract contract = PermissionContract.INSTANCE;
            Activity activity2 = activity;
            if (activity2 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            if (PermissionContract.checkPermission(contract, activity2, it, null, 4) == PermissionContract.JunkCategory.MISSING) {
                filtered.add(element);
            }
        }
        if (filtered.isEmpty()) {
            View view4 = lottieAlertView;
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
            View view5 = permissionTipView;
            if (view5 != null) {
                view5.setVisibility(View.GONE);
                return;
            }
            return;
        }
        View view6 = lottieAlertView;
        if (view6 != null) {
            view6.setVisibility(View.VISIBLE);
        }
        if (!preferences.getBoolean(PERMISSION_TIP_KEY, false)) {
            View view7 = permissionTipView;
            if (view7 != null) {
                view7.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        View view8 = permissionTipView;
        if (view8 != null) {
            view8.setVisibility(View.GONE);
        }
    }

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
        if (wasPaused) {
            if (PrefsHolder.INSTANCE == null) {
                throw null;
            }
            // The arrow hint animation is shown only once
            if (!PrefsHolder.prefs.getBoolean(PrefsHolder.TAG, false)) {
                ValueAnimator vat = ValueAnimator.ofFloat(0.0F, DimenUtils.dpToPxFloat(-10), 0.0F);
                vat.setDuration(1000L);
                vat.setStartDelay(500L);
                vat.setRepeatCount(1);
                vat.setInterpolator(new LinearInterpolator());
                vat.addUpdateListener(animation -> animateTranslation(this, animation));
                vat.start();
                if (PrefsHolder.INSTANCE == null) {
                    throw null;
                }
                PrefsHolder.prefs.putBoolean(PrefsHolder.TAG, true);
            }
        }
        RecyclerView.Adapter<?> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.notifyDataSetChanged();
    }

    public static final void animateTranslation(MainHomeFragment fragment, ValueAnimator vat) {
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
        Object animatedValue = vat.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        recyclerView.setTranslationY((Float) animatedValue);
        JunkView junkView2 = fragment.junkView;
        if (junkView2 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ImageView upArrowImage = (ImageView) junkView2.findCachedView(R.id.upArrowImage);
        Object animatedValue1 = vat.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        upArrowImage.setTranslationY((Float) animatedValue1);
    }

    @Override
    public void onPause() {
        super.onPause();
        JunkView junkView2 = junkView;
        if (junkView2 != null) {
            junkView2.stopScan();
            wasPaused = true;
            return;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public static final void playScanAnimation(MainHomeFragment fragment) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkView junkView2 = fragment.junkView;
        if (junkView2 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        junkView2.isScanning = true;
        ScanView scanView = (ScanView) junkView2.findCachedView(R.id.scanView);
        scanView.scanning = true;
        HexagonRippleView rippleView = (HexagonRippleView) scanView.findCachedView(R.id.hexagonRippleView);
        rippleView.isRippling = true;
        rippleView.rippleAnimator.start();
        scanView.post(() -> ScanView.startCircleAnimations(scanView));
        HexagonOuterBackgroundView outerBackgroundView = (HexagonOuterBackgroundView) scanView.findCachedView(R.id.hexagonOuterBackgroundView);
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
        junkView2.animator.start();
        fragment.handler.postDelayed(() -> playJunkAnimation(fragment), 1000L);
    }

    public static final void playJunkAnimation(MainHomeFragment fragment) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkView junkView2 = fragment.junkView;
        if (junkView2 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        JunkGradientView gradientView = (JunkGradientView) junkView2.findCachedView(R.id.junkGradientView);
        if (gradientView == null) {
            throw null;
        }
        ValueAnimator gradientAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        gradientAnimator.setDuration(150L);
        gradientAnimator.setInterpolator(new LinearInterpolator());
        int[] gradientColors = {gradientView.noGarbageColorDark, gradientView.noGarbageColorLight};
        gradientAnimator.addUpdateListener(animation -> JunkGradientView.updateColors(gradientColors, gradientView, animation));
        gradientAnimator.start();
        ScanView scanView = (ScanView) junkView2.findCachedView(R.id.scanView);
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
        fragment.currentBgColor = fragment.hasGarbageColor;
        fragment.currentBgColorTransparent = fragment.hasGarbageColorTransparent;
    }

    public static final void onBackgroundColorUpdate(MainHomeFragment fragment, ValueAnimator anim) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = fragment.rootView;
        if (view == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object evaluate = fragment.colorEvaluator.evaluate(anim.getAnimatedFraction(), fragment.noGarbageColor, fragment.hasGarbageColor);
        if (evaluate == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setBackgroundColor((Integer) evaluate);
    }

    public static final void collapseAppBar(View view, View it) {
        ((AppBarLayout) view.findViewById(R.id.appBarLayout)).setExpanded(false);
    }
}
