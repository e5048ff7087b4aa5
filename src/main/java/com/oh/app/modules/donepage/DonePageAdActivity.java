/*
 * Shows a completion screen with a toolbar, a result header and an ad area, then fades the content
 * in once. onCreate reads a DoneParam and a source string from the launching intent, with defaults
 * when they are missing, and lays out the screen with the content hidden and shifted down. It
 * picks one of three header views from the DoneParam values and adds it to the header container.
 * onWindowFocusChanged later animates the content into place, using the hasAnimated flag so this
 * happens only once. The close button and the toolbar's up arrow both finish the activity.
 */
package com.oh.app.modules.donepage;

import android.annotation.SuppressLint;
import androidx.appcompat.app.ActionBar;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.AnimatorBuilder;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DoneTimeHeaderView;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.PageSizeHeaderView;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.ViewAnimator;
import nc.renaelcrepus.appmanager.WifiDoneHeader;

/**
 * Dialog-style activity; the container fields are filled in onCreate, and onWindowFocusChanged
 * reads contentContainer, so they must be set before the first focus change.
 */
public final class DonePageAdActivity extends DialogActivity {

    public ViewGroup contentContainer;
    public ViewGroup headerContainer;
    public ViewGroup adContainer;
    /**
     * Starts false and is set true on the first onWindowFocusChanged call, so later focus changes
     * do not replay the entrance animation.
     */
    public boolean hasAnimated;

    /**
     * Never null after onCreate: it is replaced with a default DoneParam when the intent carries
     * none.
     */
    public DonePageUtils.DoneParam doneParam;
    /**
     * Keeps the source string from the intent, or an empty string when the extra is absent, so it
     * is never null.
     */
    public String sourceName = "";


    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_ad);

        // The status bar becomes transparent with a dim overlay, so the app bar below is padded by
        // the status bar height to keep the toolbar from being drawn under it.
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        // Set appbar padding.
        findViewById(com.clean.iandroidh.scts.jellyfish.R.id.appbar)
                .setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        // Set toolbar.
        View view = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.toolbar);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}
                , new byte[]{}));
        Toolbar toolbar = (Toolbar) view;
        // Installing the toolbar as the action bar and turning on the home-as-up arrow is what
        // makes onOptionsItemSelected receive android.R.id.home when the arrow is tapped.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // These three containers are cast to ViewGroup and stored in fields; the header is added
        // to headerContainer further down, and contentContainer is animated later.
        View view2 = findViewById(R.id.content_container);
        Preconditions.checkNotNull(view2, StringDecoder.decode(new byte[]{}
                , new byte[]{}));
        contentContainer = (ViewGroup) view2;
        View view3 = findViewById(R.id.header_container);
        Preconditions.checkNotNull(view3, StringDecoder.decode(new byte[]{}
                , new byte[]{}));
        headerContainer = (ViewGroup) view3;
        View view4 = findViewById(R.id.ad_container);
        Preconditions.checkNotNull(view4, StringDecoder.decode(new byte[]{}
                , new byte[]{}));
        adContainer = (ViewGroup) view4;
        // Init data from intent.
        doneParam = (DonePageUtils.DoneParam) getIntent()
                .getParcelableExtra(StringDecoder.decode(new byte[]{}
                        , new byte[]{}));
        if (doneParam == null) {
            doneParam = new DonePageUtils.DoneParam();
        }
        String sourceExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}
                , new byte[]{}));
        // A missing source extra falls back to an empty string rather than null.
        sourceName = sourceExtra == null ? "" : sourceExtra;
        // Set toolbar title.
        if (doneParam == null) {
            Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                    , new byte[]{}));
            throw null;
        }
        toolbar.setTitle(doneParam.title);

        // Hide the content and move it down before it is animated in.
        if (contentContainer == null) {
            Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                    , new byte[]{}));
            throw null;
        }
        // The content starts fully transparent; onWindowFocusChanged later animates alpha back to
        // 1.
        contentContainer.setAlpha(0f);
        if (contentContainer == null) {
            Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                    , new byte[]{}));
            throw null;
        }
        // The display density is read once and cached here; -1 marks it as not yet computed, so
        // later calls reuse the stored value.
        if (BitmapUtils.defaultAlphaValue == -1f) {
            BitmapUtils.defaultAlphaValue = Resources.getSystem().getDisplayMetrics().density;
        }
        // Shifts the content down by 44 dp converted to pixels, for example 88 px at density 2.0,
        // and the entrance animation moves it back to 0.
        contentContainer.setTranslationY(BitmapUtils.defaultAlphaValue * 44f);

        if (doneParam == null) {
            Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                    , new byte[]{}));
            throw null;
        } else {
            RelativeLayout headerView;
            // Exactly one header type is chosen: a positive resultId selects the time header;
            // otherwise a positive endTime selects the network header; otherwise the size header
            // is used. For example, resultId 0 and endTime 1500 lead to the network header.
            if (doneParam.resultId > 0) {
                DoneTimeHeaderView timeHeader = new DoneTimeHeaderView(this);
                headerView = timeHeader;
                if (doneParam == null) {
                    Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                            , new byte[]{}));
                    throw null;
                }
                // The time header shows the subtitle as its title and resultId as the time value.
                timeHeader.setTitle(doneParam.subtitle);
                if (doneParam != null) {
                    timeHeader.setTime(doneParam.resultId);
                    // Add view to header container.
                    if (headerContainer == null) {
                        Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                                , new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                            , new byte[]{}));
                    throw null;
                }
            } else {
                if (doneParam == null) {
                    Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                            , new byte[]{}));
                    throw null;
                }
                if (doneParam.endTime > 0L) {
                    WifiDoneHeader wifiHeader = new WifiDoneHeader(this);
                    headerView = wifiHeader;
                    if (doneParam != null) {
                        // The network header takes startTime as the delay, endTime as the download
                        // speed and duration as the upload speed.
                        wifiHeader.setNetDelayTime(doneParam.startTime);
                        if (doneParam != null) {
                            wifiHeader.setNetDownloadSpeed(doneParam.endTime);
                            if (doneParam != null) {
                                wifiHeader.setNetUploadSpeed(doneParam.duration);
                                // Add view to header container.
                                if (headerContainer == null) {
                                    Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                                            , new byte[]{}));
                                    throw null;
                                }
                            } else {
                                Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                                        , new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                                    , new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                                , new byte[]{}));
                        throw null;
                    }
                } else {
                    // This is the fallback when both resultId and endTime are not positive. It
                    // shows entranceId as the size, type as the degree and subtitle as the
                    // description.
                    PageSizeHeaderView sizeHeader = new PageSizeHeaderView(this);
                    headerView = sizeHeader;
                    if (doneParam != null) {
                        sizeHeader.setSize(doneParam.entranceId);
                        if (doneParam != null) {
                            sizeHeader.setDegree(doneParam.type);
                            if (doneParam != null) {
                                sizeHeader.setDesc(doneParam.subtitle);
                                // Add view to header container.
                                if (headerContainer == null) {
                                    Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                                            , new byte[]{}));
                                    throw null;
                                }
                            } else {
                                Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                                        , new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                                    , new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                                , new byte[]{}));
                        throw null;
                    }
                }
            }
            // Whichever header was chosen above is added here, so the header container gets one
            // view per onCreate.
            headerContainer.addView(headerView);
            // Set click listener for views.
            findViewById(com.clean.iandroidh.scts.jellyfish.R.id.close)
                    .setOnClickListener(
                            clickedView -> onCloseClicked(this, clickedView));
        }
        StringDecoder.decode(new byte[]{}
                , new byte[]{});
        StringDecoder.decode(new byte[]{}
                , new byte[]{});
        StringDecoder.decode(new byte[]{}
                , new byte[]{});
        StringDecoder.decode(new byte[]{}
                , new byte[]{});
        TaskPool.shutdown();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasAnimated) {
            hasAnimated = true;
            if (contentContainer == null) {
                Preconditions.reportNull(StringDecoder.decode(new byte[]{}
                        , new byte[]{}));
                throw null;
            }
            // Runs on the first focus callback whatever hasFocus is. By then the window is shown,
            // so the 160 ms fade and slide back to translation 0 is visible.
            AnimatorBuilder animatorBuilder = ViewAnimator.animate(contentContainer);
            animatorBuilder.alpha(1f);
            animatorBuilder.translationY(0f);
            // A cubic Bézier with control points (0, 0) and (0.2, 1) starts fast and slows toward
            // the end.
            animatorBuilder.interpolator(new CubicBezierInterpolator(0f, 0f, 0.2f, 1f));
            animatorBuilder.duration(160L);
            animatorBuilder.start();
        }
    }

    /**
     * Static handler used by the close button's lambda. It receives the activity explicitly and
     * finishes it; the View argument is not used.
     */
    public static final void onCloseClicked(DonePageAdActivity this_onCreate, View it) {
        Preconditions.checkNotNullParameter(this_onCreate, StringDecoder.decode(new byte[]{}
                , new byte[]{}));
        this_onCreate.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A result equal to android.R.id.home, the toolbar's up arrow, finishes the activity. The
        // item is still passed to the superclass, and that call's result is returned.
        if (HashUtils.getItemId(new byte[]{}
                , new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
