package com.oh.app.modules.donepage.list;

import android.app.ActionBar;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appmanager.AccessState;
import nc.renaelcrepus.appmanager.AppCache;
import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.ConfigReader;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DoneTimeHeaderView;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.JunkCleanCache;
import nc.renaelcrepus.appmanager.PageSizeHeaderView;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RecommendCardAdapter;
import nc.renaelcrepus.appmanager.SectionSpacingDecoration;
import nc.renaelcrepus.appmanager.SelectionRegistry;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ViewAnimator;
import nc.renaelcrepus.appmanager.WifiDoneHeader;

public final class DonePageListActivity extends DialogActivity {
    public DonePageUtils.DoneParam doneParam;
    public String sourceTag = "";

    public boolean animationPlayed;

    public ViewGroup contentContainer;
    public ViewGroup appBarLayout;
    public RecyclerView recyclerView;

    public ItemAdapter<RecommendCardAdapter> adapter;
    public final ArrayList<RecommendCardAdapter> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_list);

        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        View statusBarPaddingView = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.status_bar_padding);
        StatusBarHelper.Companion statusBarHelperCompanion = StatusBarHelper.companion;
        int statusBarHeight = StatusBarHelper.statusBarHeight;
        statusBarPaddingView.setPadding(0, statusBarHeight, 0, 0);

        View rawToolbar = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.tool_bar);
        Preconditions.checkNotNull(rawToolbar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) rawToolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View rawContentContainer = findViewById(R.id.content_container);
        Preconditions.checkNotNull(rawContentContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentContainer = (ViewGroup) rawContentContainer;

        View rawAppBarLayout = findViewById(R.id.app_bar_layout);
        Preconditions.checkNotNull(rawAppBarLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        appBarLayout = (ViewGroup) rawAppBarLayout;

        View rawRecyclerView = findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(rawRecyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recyclerView = (RecyclerView) rawRecyclerView;

        DonePageUtils.DoneParam doneParam;
        Parcelable rawDoneParam = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam = rawDoneParam != null ? (DonePageUtils.DoneParam) rawDoneParam : new DonePageUtils.DoneParam();
        this.doneParam = doneParam;

        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringExtra == null) {
            stringExtra = "";
        }
        sourceTag = stringExtra;

        DonePageUtils.DoneParam doneParam2 = doneParam;
        if (doneParam2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setTitle(doneParam2.title);

        ViewGroup viewGroup = contentContainer;
        if (viewGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewGroup.setAlpha(0.0f);

        ViewGroup viewGroup2 = contentContainer;
        if (viewGroup2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (BitmapUtils.defaultAlphaValue == -1.0f) {
            BitmapUtils.defaultAlphaValue = Resources.getSystem().getDisplayMetrics().density;
        }
        viewGroup2.setTranslationY(44.0f * BitmapUtils.defaultAlphaValue);

        DonePageUtils.DoneParam doneParam3 = this.doneParam;
        if (doneParam3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (doneParam3.resultId > 0) {
            DoneTimeHeaderView doneTimeHeaderView = new DoneTimeHeaderView(this);
            DonePageUtils.DoneParam doneParam4 = this.doneParam;
            if (doneParam4 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            doneTimeHeaderView.setTitle(doneParam4.subtitle);
            DonePageUtils.DoneParam doneParam5 = this.doneParam;
            if (doneParam5 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            doneTimeHeaderView.setTime(doneParam5.resultId);
            ViewGroup viewGroup4 = appBarLayout;
            if (viewGroup4 != null) {
                viewGroup4.addView(doneTimeHeaderView);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (doneParam3.endTime > 0) {
            WifiDoneHeader wifiDoneHeader = new WifiDoneHeader(this);
            DonePageUtils.DoneParam doneParam6 = this.doneParam;
            if (doneParam6 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            wifiDoneHeader.setNetDelayTime(doneParam6.startTime);
            DonePageUtils.DoneParam doneParam7 = this.doneParam;
            if (doneParam7 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            wifiDoneHeader.setNetDownloadSpeed(doneParam7.endTime);
            DonePageUtils.DoneParam doneParam8 = this.doneParam;
            if (doneParam8 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            wifiDoneHeader.setNetUploadSpeed(doneParam8.duration);
            ViewGroup viewGroup5 = appBarLayout;
            if (viewGroup5 != null) {
                viewGroup5.addView(wifiDoneHeader);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            PageSizeHeaderView pageSizeHeaderView = new PageSizeHeaderView(this);
            DonePageUtils.DoneParam doneParam9 = this.doneParam;
            if (doneParam9 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            pageSizeHeaderView.setSize(doneParam9.entranceId);
            DonePageUtils.DoneParam doneParam10 = this.doneParam;
            if (doneParam10 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            pageSizeHeaderView.setDegree(doneParam10.type);
            DonePageUtils.DoneParam doneParam11 = this.doneParam;
            if (doneParam11 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            pageSizeHeaderView.setDesc(doneParam11.subtitle);
            ViewGroup viewGroup6 = appBarLayout;
            if (viewGroup6 != null) {
                viewGroup6.addView(pageSizeHeaderView);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        adapter = new ItemAdapter<>(items, null);
        RecyclerView recyclerView2 = recyclerView;
        if (recyclerView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView recyclerView3 = recyclerView;
        if (recyclerView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ItemAdapter<RecommendCardAdapter> adapter2 = adapter;
        if (adapter2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView3.setAdapter(adapter2);
        RecyclerView recyclerView4 = recyclerView;
        if (recyclerView4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView4.addItemDecoration(new SectionSpacingDecoration());
        if (recyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskPool.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isEmpty = items.isEmpty();
        items.clear();

        List configList = ConfigReader.getList(null, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});

        Preconditions.checkState(StringDecoder.decode(new byte[]{}, new byte[]{}), configList);

        if (configList != null) {
            Iterator it = configList.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                if (item == null || !(item instanceof String)) {
                    continue;
                }
                String str = (String) item;
                switch (str.hashCode()) {
                    case -1822989053:
                        if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            items.add(new RecommendCardAdapter(this, 5));
                            break;
                        }
                        break;
                    case -1537940312:
                        if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (AccessState.isAccessGranted()) {
                                items.add(new RecommendCardAdapter(this, 2));
                                break;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    case -890866744:
                        if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            List<String> packageNames = AppCache.INSTANCE.getPackageNames();
                            if (packageNames.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                items.add(new RecommendCardAdapter(this, 0));
                                break;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    case -887595327:
                        if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            JunkCleanCache junkCleanCache = JunkCleanCache.INSTANCE;
                            if (!junkCleanCache.isScanCacheValid()) {
                                items.add(new RecommendCardAdapter(this, 1));
                                break;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    case -431309474:
                        if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // The card is shown when either state holds
                            if (!SelectionRegistry.isNotBusy()) {
                                if (!SelectionRegistry.isExpired()) {
                                    break;
                                }
                            }
                            items.add(new RecommendCardAdapter(this, 4));
                            break;
                        }
                        break;
                    case 1013767008:
                        if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            items.add(new RecommendCardAdapter(this, 3));
                            break;
                        }
                        break;
                }
            }
        }
        ItemAdapter<RecommendCardAdapter> rcAdapter = adapter;
        if (rcAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        rcAdapter.updateItems(items, isEmpty);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!animationPlayed) {
            animationPlayed = true;
            ViewGroup viewGroup = contentContainer;
            if (viewGroup != null) {
                AnimatorBuilder animate = ViewAnimator.animate(viewGroup);
                animate.alpha(1.0f);
                animate.translationY(0.0f);
                animate.interpolator(new CubicBezierInterpolator(0.0f, 0.0f, 0.2f, 1.0f));
                animate.duration(160L);
                animate.start();
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
