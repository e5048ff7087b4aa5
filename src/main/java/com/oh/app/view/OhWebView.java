/*
 * Wraps a WebView and a thin horizontal progress bar in one RelativeLayout, configures the
 * WebView's settings, and reports page, title, loading, swipe and custom-view events through one
 * WebViewListener. The constructor builds both child views and passes this layout to the
 * WebViewClient and WebChromeClient. Loaded URLs are kept on a stack through pushHistory, and
 * reload reads that stack back. A touch listener on the WebView measures vertical finger travel
 * and reports swipes without consuming the touches.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.oh.app.common.R;

import java.util.Stack;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.ContextColors;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ProgressWebViewClient;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.WebViewChromeClient;

public final class OhWebView extends RelativeLayout {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * May be null; handleTouch checks it before each swipe report.
     */
    public WebViewListener webViewListener;

    public CompatWebView webView;
    public ProgressBar progressBar;

    public boolean isPageLoading;

    /**
     * The newest URL is on top. pushHistory adds to it, and reload reads the top without removing
     * it.
     */
    public final Stack<String> urlHistory = new Stack<>();

    public OhWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        //初始化webView
        webView = new CompatWebView(context);
        // The WebView fills the layout. The progress bar is added after it, so it draws on top
        // along the top edge.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        addView(webView);

        //添加进度条
        progressBar = new ProgressBar(context, null, 0,
                android.R.style.Widget_Holo_Light_ProgressBar_Horizontal);
        // The height is 3 dp converted to pixels and truncated, so a density of 2.0 gives 6 px and
        // a density of 1.5 gives 4 px.
        ViewGroup.LayoutParams miniParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density));
        progressBar.setLayoutParams(miniParams);
        progressBar.setBackgroundColor(Color.WHITE);
        //noinspection deprecation
        ClipDrawable clipDrawable = new ClipDrawable(
                new ColorDrawable(ContextColors.getColor(context, R.color.primary_red_light)),
                Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        // The colored drawable is clipped from the left in proportion to progress over max. With
        // max 100, a progress of 40 shows the left 40 percent of the bar over its white
        // background.
        progressBar.setProgressDrawable(clipDrawable);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        addView(progressBar);
        setSaveEnabled(true);

        webView.setAlwaysDrawnWithCacheEnabled(true);
        webView.setAnimationCacheEnabled(true);
        webView.setDrawingCacheBackgroundColor(0);
        webView.setDrawingCacheEnabled(true);
        webView.setWillNotCacheDrawing(false);

        webView.setSaveEnabled(true);
        webView.setBackground(null);
        webView.getRootView().setBackground(null);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(true);

        // 启用支持javascript
        WebSettings settings = webView.getSettings();
        // Pages loaded from file URLs may not read other file URLs or other origins, while general
        // file and content access stay enabled.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationDatabasePath(getContext().getFilesDir().toString());
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        settings.setLoadsImagesAutomatically(true);
        // Compatibility mode lets some insecure subresources, such as images, load on HTTPS pages
        // while other insecure content is blocked.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setSaveFormData(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setWebViewClient(new ProgressWebViewClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setOnTouchListener((v, event) -> handleTouch(this, v, event));

    }

    public final void setWebViewListener(WebViewListener listener) {
        webViewListener = listener;
    }

    /** 拼接前缀后加载 URL */
    public final void loadUrl(String url) {
        // The given URL is appended to a fixed prefix string before it is loaded. loadRawUrl loads
        // a URL exactly as given.
        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        webView.loadUrl(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), url));
    }

    /** 加载原始的URL */
    public final void loadRawUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Records a URL only when it is non-null, differs from one fixed string, and does not start
     * with a fixed prefix. Only consecutive repeats are dropped: visiting a, b, a pushes all
     * three, while a, a pushes one.
     */
    public static final void pushHistory(OhWebView thiz, String url) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        if (url != null && !Preconditions.areEqual(url, StringDecoder.decode(new byte[]{}, new byte[]{}))
                && !StringUtils.startsWith(url,
                StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            String prevUrl = null;
            try {
                // Stack.peek throws EmptyStackException on an empty stack. In that case prevUrl
                // stays null, so the first accepted URL is always pushed.
                prevUrl = thiz.urlHistory.peek();
            } catch (Exception ignored) {
            }
            if (!TextUtils.equals(url, prevUrl)) {
                thiz.urlHistory.push(url);
            }
        }
    }

    /** 重新加载 */
    public static final void reload(OhWebView thiz) {
        String peekUrl = null;
        try {
            // With no history, peek throws and the WebView's current URL is used instead, which
            // can itself be null.
            peekUrl = thiz.urlHistory.peek();
        } catch (Exception e) {
            peekUrl = thiz.webView.getUrl();
        }
        // A fixed raw URL is loaded first. Then the chosen URL, joined to a fixed string, goes
        // through loadUrl, which prepends its own prefix as well.
        thiz.loadRawUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thiz.loadUrl(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), peekUrl));

    }

    /** 处理touch事件，重写下拉 */
    public float lastTouchY, downTouchY;

    /**
     * Tracks one vertical gesture. DOWN sets both Y values, each MOVE updates lastTouchY, and UP
     * compares them; the Y value carried by the UP event itself is not used.
     */
    public static final boolean handleTouch(OhWebView thiz, View v, MotionEvent event) {
        Preconditions.checkNotNullParameter(thiz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //按下操作
                thiz.downTouchY = thiz.lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: //移动操作
                thiz.lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP: //抬起操作

                //判断滑动方向
                //如果是手指从下往上滑动屏幕的话，hopeDy是负的

                final float hopeDy = thiz.lastTouchY - thiz.downTouchY;
                // A downward drag of more than 3 px reports onSwipe(1): down at 200 with a last
                // move at 210 gives +10. An upward drag must exceed 100 px while the page can
                // still scroll up, so down at 500 with a last move at 380 gives -120 and reports
                // onSwipe(2) only if canScrollVertically(-1) is true.
                if ((hopeDy > 0) && (Math.abs(hopeDy) > 3)
                        && thiz.webViewListener != null) {
                    Preconditions.checkNotNull(thiz.webViewListener);
                    thiz.webViewListener.onSwipe(1);
                } else {
                    if ((hopeDy < 0) && (Math.abs(hopeDy) > 100) && (thiz.webView.canScrollVertically(-1))
                            && thiz.webViewListener != null) {
                        Preconditions.checkNotNull(thiz.webViewListener);
                        thiz.webViewListener.onSwipe(2);
                    }
                }
                break;
        }

        // Returning false leaves every touch to the WebView, so scrolling and taps on the page
        // keep working.
        return false;
    }

    /**
     * Implemented by the host. handleTouch calls onSwipe with 1 for a downward swipe and 2 for an
     * upward one.
     */
    public interface WebViewListener {
        void onPageStateChanged(boolean state, String Url);

        void onReceivedTitle(String title);

        void onLoadingChanged(boolean isLoading);

        void onSwipe(int event);

        /** 显示自定义view */
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        /** 隐藏自定义view */
        void onHideCustomView();
    }


    /**
     * Below API 23, this WebView is built with a context created from an empty Configuration
     * instead of the caller's context; from API 23 on, the caller's context is passed unchanged.
     */
    public static final class CompatWebView extends WebView {
        // 低于 API 23 时改用以新 Configuration 创建的 Context
        public CompatWebView(Context context) {
            super(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                    context.createConfigurationContext(new Configuration()) :
                    context);
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static final Companion companion = new Companion(null);

        public static final class Companion {
            public Companion(ConstructorMarker defConstructorMarker) {
            }
        }
    }
}
