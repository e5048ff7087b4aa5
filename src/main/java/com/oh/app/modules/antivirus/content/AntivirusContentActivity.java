/*
 * Shows a dialog-style screen that offers an antivirus scan. onCreate sets up a transparent status
 * bar with a dim overlay, reads a source tag from the launching intent into sourceType, and wires
 * a close button and a start button. Each button finishes the activity, and the start button first
 * launches AntiVirusScanActivity. Clicks and onDestroy each log at most one analytics event,
 * chosen by comparing sourceType with two fixed values; when it matches neither, nothing is
 * logged.
 */
package com.oh.app.modules.antivirus.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.AnalyticsReporter;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AntivirusContentActivity extends DialogActivity {
    /**
     * Holds the intent's source tag, or an empty string when the extra is absent; it is read again
     * in every handler and in onDestroy.
     */
    public String sourceType;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.content_for_activity_antivirus_magnifier_style);

        // The helper makes the status bar transparent and dims the screen behind the dialog
        // content.
        StatusBarHelper create = StatusBarHelper.Companion.create(this);
        create.makeStatusBarTransparent();
        create.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        View findViewById = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        StatusBarHelper.Companion companion2 = StatusBarHelper.Companion;
        int statusBarHeight = StatusBarHelper.statusBarHeight;
        // Adds the status bar height as top padding so the view's content starts below the
        // transparent bar; its bottom padding is kept as it was.
        findViewById.setPadding(0, statusBarHeight, 0, findViewById.getPaddingBottom());

        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra becomes an empty string, so the later comparisons never receive null.
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.sourceType = stringExtra;
        // The listeners pass the activity into static handlers, so each handler reads state only
        // through that parameter.
        findViewById(R.id.close_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AntivirusContentActivity.onCloseClick(AntivirusContentActivity.this, view);
            }
        });
        findViewById(com.oh.app.common.R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AntivirusContentActivity.onStartScanClick(AntivirusContentActivity.this, view);
            }
        });
    }

    public static final void onCloseClick(AntivirusContentActivity antivirusContentActivity, View view) {
        Preconditions.checkNotNullParameter(antivirusContentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // finish() only schedules the activity to close, so this method keeps running and can
        // still read sourceType after the call.
        antivirusContentActivity.finish();
        String str = antivirusContentActivity.sourceType;
        // The two branches exclude each other, so a click logs at most one warning.
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter clickLogger = AnalyticsReporter.INSTANCE;
            clickLogger.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter analyticsReporter = AnalyticsReporter.INSTANCE;
            analyticsReporter.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onStartScanClick(AntivirusContentActivity antivirusContentActivity, View view) {
        Preconditions.checkNotNullParameter(antivirusContentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The scan screen is started before this one finishes, so the user moves straight to the
        // scan rather than back to the previous screen.
        antivirusContentActivity.startActivity(new Intent(antivirusContentActivity, AntiVirusScanActivity.class));
        antivirusContentActivity.finish();
        String str = antivirusContentActivity.sourceType;
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter clickLogger = AnalyticsReporter.INSTANCE;
            clickLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter analyticsReporter = AnalyticsReporter.INSTANCE;
            analyticsReporter.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDestroy() {
        // finish() in either click handler normally leads here, so one click usually produces both
        // a click event and this destroy event.
        super.onDestroy();
        String str = this.sourceType;
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter clickLogger = AnalyticsReporter.INSTANCE;
            clickLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter analyticsReporter = AnalyticsReporter.INSTANCE;
            analyticsReporter.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public AntivirusContentActivity() {
        new LinkedHashMap<>();
        // Starts as an empty string so the handlers have a non-null value even before onCreate
        // assigns the intent's value.
        sourceType = "";
    }
}
