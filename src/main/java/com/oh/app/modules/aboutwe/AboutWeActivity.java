/*
 * Shows the about screen: the app version, plus three rows that open a store review page, the
 * privacy agreement and the terms of service. onCreate makes the status bar transparent and pads
 * the root view down by its height. It then fills in the version text and wires each row to a
 * static handler that starts an activity. Views are found through findCachedView, which keeps each
 * one found in viewCache for later calls.
 */
package com.oh.app.modules.aboutwe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.AppStartup;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Desc: 关于我们页面
 */
public final class AboutWeActivity extends DialogActivity {
    /**
     * Maps a view id to the view already found for it; it is filled only by findCachedView.
     */
    public Map<Integer, View> viewCache;

    public AboutWeActivity() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_we);
        StatusBarHelper statusBarHelper = StatusBarHelper.companion.create(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        // The top padding equals the status bar height, so the content starts below the
        // transparent status bar.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findCachedView(R.id.toolbar));
        TextView versionNameTextView = (TextView) findCachedView(R.id.versionNameTextView);
        String versionFormat = DimenUtils.getString(R.string.about_we_app_version);
        // This runs before sCurrentVersion is read, so the version is in place before it is
        // formatted into the label.
        AppStartup.ensureInitialized();
        versionNameTextView.setText(String.format(versionFormat, AppStartup.sCurrentVersion));
        ((LinearLayout) findCachedView(R.id.reviewLinear)).setOnClickListener(view -> openReviewPage(this, view));
        ((LinearLayout) findCachedView(R.id.privacyLinear)).setOnClickListener(view -> openPrivacyAgreement(this, view));
        ((LinearLayout) findCachedView(R.id.termsOfServiceLinear)).setOnClickListener(view -> openTermsOfService(this, view));
    }

    public static final void openTermsOfService(AboutWeActivity aboutweactivity, View view) {
        aboutweactivity.startActivity(new Intent(aboutweactivity, TermsOfServiceActivity.class));
    }

    /**
     * Builds an intent from a decoded action and a URI made of a decoded prefix followed by this
     * app's package name. It is wrapped in a chooser with an empty title, so the user picks the
     * app that handles it.
     */
    public static final void openReviewPage(AboutWeActivity activity, View view) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName())));
        activity.startActivity(Intent.createChooser(intent, ""));
    }

    public static final void openPrivacyAgreement(AboutWeActivity activity, View view) {
        activity.startActivity(new Intent(activity, PrivacyAgreementActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow in the toolbar closes this screen. The item is still passed to super, whose
        // return value is returned.
        if (HashUtils.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Looks up a view by id and caches it
    public View findCachedView(int i) {
        // A miss that finds no view is not stored, so a missing id is looked up again on every
        // call. The callers in onCreate cast and use the result at once, so each id they pass must
        // exist in the layout.
        Map<Integer, View> map = this.viewCache;
        View findViewById = map.get(i);
        if (findViewById == null) {
            View findViewById2 = this.findViewById(i);
            if (findViewById2 == null) {
                return null;
            }
            map.put(i, findViewById2);
            return findViewById2;
        }
        return findViewById;
    }
}
