/*
 * Shows the terms of service in a web view under a toolbar. onCreate makes the status bar
 * transparent and pads the root view down by its height. It then loads a decoded address into the
 * web view. Views are found through findCachedView, which stores each one found in viewCache.
 */
package com.oh.app.modules.aboutwe;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Desc: 使用协议页面
 */
public final class TermsOfServiceActivity extends DialogActivity {
    /**
     * Maps a view id to the view already found for it.
     */
    public Map<Integer, View> viewCache;

    public TermsOfServiceActivity() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_terms_of_service);
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        LinearLayout rootView = (LinearLayout) findCachedView(R.id.rootView);
        // The top padding equals the status bar height, so the toolbar sits below the transparent
        // status bar.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        // After the toolbar is set up, the web view is handed the decoded page address.
        setupToolbar((Toolbar) findCachedView(R.id.toolbar));
        ((OhWebView) findCachedView(R.id.webView)).loadUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow closes the page. The item is still passed to super, whose return value is
        // returned.
        if (HashUtils.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Looks up a view by id and caches it
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        // A failed lookup returns null and is not cached, so onCreate relies on each id existing
        // in the layout.
        View findViewById = map.get(i);
        if (findViewById == null) {
            final View findViewById2 = findViewById(i);
            if (findViewById2 == null) {
                return null;
            }
            map.put(i, findViewById2);
            return findViewById2;
        }
        return findViewById;
    }

}
