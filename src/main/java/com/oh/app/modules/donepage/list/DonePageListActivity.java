/*
 * Shows a result screen after a task finishes: a toolbar, a header chosen from the values in the
 * DoneParam extra, and a list of recommendation cards. onCreate reads the intent, builds the
 * header and wires the RecyclerView to an adapter that shares the `items` list. Each onResume
 * rebuilds that list from a config list and refreshes the adapter. The first window focus fades
 * and slides the content container into view, starting from the hidden, offset state onCreate
 * leaves it in.
 */
package com.oh.app.modules.donepage.list;

import androidx.appcompat.app.ActionBar;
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

/**
 * Every later callback reads the views and the adapter that onCreate stores in fields, so onCreate
 * must run first; most uses of a null field report through Preconditions.fail and then throw a
 * NullPointerException.
 */
public final class DonePageListActivity extends DialogActivity {
    /**
     * Never null once onCreate has run, because a missing extra is replaced by a
     * default-constructed DoneParam.
     */
    public DonePageUtils.DoneParam doneParam;
    /**
     * Holds the source extra from the intent, or the empty string when that extra is absent.
     */
    public String sourceTag = "";

    /**
     * Set on the first window focus change so the entrance animation runs at most once per
     * activity instance.
     */
    public boolean animationPlayed;

    /**
     * Starts transparent and shifted down in onCreate, then is animated back to full opacity and
     * zero offset.
     */
    public ViewGroup contentContainer;
    public ViewGroup appBarLayout;
    public RecyclerView recyclerView;

    /**
     * Built over the same `items` list instance, so filling `items` and calling updateItems is how
     * the card list changes.
     */
    public ItemAdapter<RecommendCardAdapter> adapter;
    /**
     * Cleared and refilled on every resume; card order follows the order of names in the config
     * list.
     */
    public final ArrayList<RecommendCardAdapter> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_list);

        // Makes the status bar transparent and adds a dim overlay; the padding below then pushes
        // content down by the status bar height so it is not drawn under the bar.
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        View statusBarPaddingView = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.status_bar_padding);
        StatusBarHelper.Companion statusBarHelperCompanion = StatusBarHelper.companion;
        int statusBarHeight = StatusBarHelper.statusBarHeight;
        statusBarPaddingView.setPadding(0, statusBarHeight, 0, 0);

        View rawToolbar = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.tool_bar);
        // Each required view is checked for null before its cast, so a layout without the view
        // fails here rather than at a later use.
        Preconditions.checkNotNull(rawToolbar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) rawToolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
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
        // The cast assumes the extra holds a DonePageUtils.DoneParam; any other Parcelable type
        // would throw ClassCastException.
        doneParam = rawDoneParam != null ? (DonePageUtils.DoneParam) rawDoneParam : new DonePageUtils.DoneParam();
        this.doneParam = doneParam;

        String intentSource = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (intentSource == null) {
            intentSource = "";
        }
        sourceTag = intentSource;

        DonePageUtils.DoneParam titleParam = doneParam;
        if (titleParam == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setTitle(titleParam.title);

        ViewGroup hiddenContainer = contentContainer;
        if (hiddenContainer == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The container starts fully transparent; onWindowFocusChanged later animates alpha back
        // to 1.
        hiddenContainer.setAlpha(0.0f);

        ViewGroup offsetContainer = contentContainer;
        if (offsetContainer == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // A value of -1 means the screen density has not been cached yet, so it is read once from
        // the system display metrics and reused afterwards.
        if (BitmapUtils.defaultAlphaValue == -1.0f) {
            BitmapUtils.defaultAlphaValue = Resources.getSystem().getDisplayMetrics().density;
        }
        // Offsets the container by 44 dp converted to pixels; for example, a density of 2.0 gives
        // 44 × 2.0 = 88 px, the distance the entrance animation travels back to 0.
        offsetContainer.setTranslationY(44.0f * BitmapUtils.defaultAlphaValue);

        DonePageUtils.DoneParam headerParam = this.doneParam;
        if (headerParam == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Picks exactly one header: resultId is checked first, so when resultId and endTime are
        // both positive the time header wins; endTime is checked only when resultId is 0 or
        // negative, and the size header is the fallback when neither is positive.
        if (headerParam.resultId > 0) {
            DoneTimeHeaderView doneTimeHeaderView = new DoneTimeHeaderView(this);
            DonePageUtils.DoneParam subtitleParam = this.doneParam;
            if (subtitleParam == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            doneTimeHeaderView.setTitle(subtitleParam.subtitle);
            DonePageUtils.DoneParam timeParam = this.doneParam;
            if (timeParam == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            doneTimeHeaderView.setTime(timeParam.resultId);
            ViewGroup timeHeaderParent = appBarLayout;
            if (timeHeaderParent != null) {
                timeHeaderParent.addView(doneTimeHeaderView);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (headerParam.endTime > 0) {
            // The network header takes startTime as the delay, endTime as the download speed and
            // duration as the upload speed, so these fields carry network figures when this branch
            // is chosen.
            WifiDoneHeader wifiDoneHeader = new WifiDoneHeader(this);
            DonePageUtils.DoneParam delayParam = this.doneParam;
            if (delayParam == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            wifiDoneHeader.setNetDelayTime(delayParam.startTime);
            DonePageUtils.DoneParam downloadParam = this.doneParam;
            if (downloadParam == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            wifiDoneHeader.setNetDownloadSpeed(downloadParam.endTime);
            DonePageUtils.DoneParam uploadParam = this.doneParam;
            if (uploadParam == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            wifiDoneHeader.setNetUploadSpeed(uploadParam.duration);
            ViewGroup wifiHeaderParent = appBarLayout;
            if (wifiHeaderParent != null) {
                wifiHeaderParent.addView(wifiDoneHeader);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            // The size header reuses entranceId as the size and type as the degree; subtitle
            // supplies the description text, as in the time header.
            PageSizeHeaderView pageSizeHeaderView = new PageSizeHeaderView(this);
            DonePageUtils.DoneParam sizeParam = this.doneParam;
            if (sizeParam == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            pageSizeHeaderView.setSize(sizeParam.entranceId);
            DonePageUtils.DoneParam degreeParam = this.doneParam;
            if (degreeParam == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            pageSizeHeaderView.setDegree(degreeParam.type);
            DonePageUtils.DoneParam descParam = this.doneParam;
            if (descParam == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            pageSizeHeaderView.setDesc(descParam.subtitle);
            ViewGroup sizeHeaderParent = appBarLayout;
            if (sizeHeaderParent != null) {
                sizeHeaderParent.addView(pageSizeHeaderView);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // The adapter begins empty here; cards are added only in onResume, which always follows
        // onCreate.
        adapter = new ItemAdapter<>(items, null);
        RecyclerView listForLayout = recyclerView;
        if (listForLayout == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Uses a linear layout manager that supports smooth scrolling, then attaches the adapter
        // and a spacing decoration between sections.
        listForLayout.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView listForAdapter = recyclerView;
        if (listForAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ItemAdapter<RecommendCardAdapter> cardAdapter = adapter;
        if (cardAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        listForAdapter.setAdapter(cardAdapter);
        RecyclerView listForDecoration = recyclerView;
        if (listForDecoration == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        listForDecoration.addItemDecoration(new SectionSpacingDecoration());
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
        // Recorded before clearing, so it is true on the first resume after onCreate and on any
        // resume after a refresh that produced no cards; updateItems receives this flag.
        boolean isEmpty = items.isEmpty();
        items.clear();

        // The names of the cards to offer come from a config list; a null list leaves `items`
        // empty and the adapter is refreshed with no cards.
        List configList = ConfigReader.getList(null, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});

        Preconditions.checkState(StringDecoder.decode(new byte[]{}, new byte[]{}), configList);

        if (configList != null) {
            Iterator it = configList.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                // Null and non-String entries are skipped, so a malformed config entry removes
                // only its own card.
                if (item == null || !(item instanceof String)) {
                    continue;
                }
                String cardName = (String) item;
                // Dispatches on the name's hash and then confirms with equals, so a different name
                // with the same hash adds nothing; unknown names fall through and add no card, and
                // a name listed twice adds its card twice.
                switch (cardName.hashCode()) {
                    case -1822989053:
                        if (cardName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            items.add(new RecommendCardAdapter(this, 5));
                            break;
                        }
                        break;
                    case -1537940312:
                        if (cardName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // This card is added only when AccessState reports access as granted.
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
                        if (cardName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            List<String> packageNames = AppCache.INSTANCE.getPackageNames();
                            // This card is added only when the cached package name list contains
                            // the configured package name.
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
                        if (cardName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            JunkCleanCache junkCleanCache = JunkCleanCache.INSTANCE;
                            // This card is added only while the junk scan cache is not valid.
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
                        if (cardName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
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
                        if (cardName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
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
        // Hands the rebuilt list to the adapter together with the flag recorded before clearing.
        rcAdapter.updateItems(items, isEmpty);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus change runs the animation, whether it gains or loses focus; later
        // changes do nothing.
        if (!animationPlayed) {
            animationPlayed = true;
            ViewGroup container = contentContainer;
            if (container != null) {
                AnimatorBuilder containerAnimator = ViewAnimator.animate(container);
                containerAnimator.alpha(1.0f);
                containerAnimator.translationY(0.0f);
                // Eases the container from its onCreate state (alpha 0, 44 dp down) to alpha 1 and
                // offset 0 over 160 ms on a cubic curve with control points (0, 0) and (0.2, 1),
                // which starts fast and decelerates.
                containerAnimator.interpolator(new CubicBezierInterpolator(0.0f, 0.0f, 0.2f, 1.0f));
                containerAnimator.duration(160L);
                containerAnimator.start();
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the value from HashUtils.getItemId equals the home id, the up arrow enabled in
        // onCreate finishes the activity; super is called on every selection.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
