/*
 * Shows a dialog-style screen that reports the junk size stored under
 * SpecialCleanNavigator.KEY_WX_JUNK_SIZE and offers to clean it. onCreate reads an optional string
 * extra into source, puts the formatted byte count into a highlighted title, and wires up the
 * clean button and close icon. The clean button opens the special clean screen through
 * SpecialCleanNavigator, and both buttons finish the activity. The value of source decides which
 * analytics event, if any, is logged on clean, close and destroy.
 */
package com.oh.app.modules.specialclean.content;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.AnalyticsReporter;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SpecialCleanNavigator;
import nc.renaelcrepus.appmanager.StatusBarHelper;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class WXCleanContentActivity extends DialogActivity {
    /**
     * Caller tag taken from the launching intent. It is never null, since both the constructor and
     * onCreate fall back to an empty string, and only two specific values lead to analytics
     * logging.
     */
    public String source;

    public static final void onCleanButtonClick(WXCleanContentActivity wXCleanContentActivity, View view) {
        Preconditions.checkNotNullParameter(wXCleanContentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpecialCleanNavigator.INSTANCE.openSpecialClean(wXCleanContentActivity);
        // finish() only schedules the close, so the logging below still runs in this call.
        wXCleanContentActivity.finish();
        String str = wXCleanContentActivity.source;
        // A source that matches neither known value logs nothing.
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter actionReporter = AnalyticsReporter.INSTANCE;
            actionReporter.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter.INSTANCE.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onCloseClick(WXCleanContentActivity wXCleanContentActivity, View view) {
        Preconditions.checkNotNullParameter(wXCleanContentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        wXCleanContentActivity.finish();
        String str = wXCleanContentActivity.source;
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter actionReporter = AnalyticsReporter.INSTANCE;
            actionReporter.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter.INSTANCE.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.content_for_activity_wx_clean_warning_style);
        // The Lottie view loads its animation and image folder from assets and starts playing at
        // once.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.ty);
        lottieAnimationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieAnimationView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieAnimationView.playAnimation();
        // The status bar is made transparent with a dim overlay, and the top view is padded by the
        // status bar height so its content is not drawn underneath it.
        StatusBarHelper create = StatusBarHelper.Companion.create(this);
        create.makeStatusBarTransparent();
        create.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        View topView = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a1m);
        StatusBarHelper.Companion companion2 = StatusBarHelper.Companion;
        topView.setPadding(0, StatusBarHelper.statusBarHeight, 0, topView.getPaddingBottom());
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra becomes an empty string, which matches none of the analytics cases.
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.source = stringExtra;
        ByteSizeFormatter byteSizeFormatter = ByteSizeFormatter.INSTANCE;
        // A null navigator instance ends onCreate with a NullPointerException.
        if (SpecialCleanNavigator.INSTANCE == null) {
            throw null;
        }
        // The stored size defaults to 0 bytes when the key is absent, and the formatted text is
        // inserted into the title string.
        String readableByteCount = byteSizeFormatter.format(KeyValueStore.factory.getMemory(SpecialCleanNavigator.PREF_NAME).getLong(SpecialCleanNavigator.KEY_WX_JUNK_SIZE, 0L), false);
        TextView textView = (TextView) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a84);
        final FlashButton flashButton = (FlashButton) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.xn);
        ImageView closeView = (AppCompatImageView) findViewById(com.clean.iandroidh.scts.jellyfish.R.id.hc);
        SpannableString spannableString = new SpannableString(getString(R.string.wx_cleaner_activity_content_title, new Object[]{readableByteCount}));
        // Colors a run that starts at offset 2 and is as long as the size text; for example, a
        // 7-character size colors characters 2 to 9, end exclusive. This relies on the size
        // appearing at offset 2 of the title.
        DimenUtils.setSpannableColorInt(spannableString, 2, readableByteCount.length() + 2);
        textView.setText(spannableString);
        // Clicks are routed to the static handlers above, which receive this activity explicitly.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WXCleanContentActivity.onCloseClick(WXCleanContentActivity.this, view);
            }
        });
        flashButton.startAnimation();
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WXCleanContentActivity.onCleanButtonClick(WXCleanContentActivity.this, view);
            }
        });
    }

    public WXCleanContentActivity() {
        new LinkedHashMap();
        this.source = "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String str = this.source;
        // On destruction, each known source value logs its own debug event, whether the screen was
        // closed through a button or in some other way.
        if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter actionReporter = AnalyticsReporter.INSTANCE;
            actionReporter.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsReporter.INSTANCE.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
