/*
 * Inflates a menu of six buttons and wires each one to a static handler. Share sends a text/plain
 * chooser. Check-update shows a progress overlay and hands off to UpdateDownloader when a network
 * is available. The remaining four buttons start the feedback, recycle bin, settings and about
 * activities. Every handler except shareApp takes the constructor's Context captured by its lambda
 * and logs through TaskPool afterwards. shareApp reads the Context from the clicked view and does
 * not log. Child lookups use the same id-keyed cache as JunkView.
 */
package com.oh.app.main.home.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.aboutwe.AboutWeActivity;
import com.oh.app.modules.feedback.FeedbackActivity;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.setting.SettingActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.DelayedFinishAction;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.NetworkUtil;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;
import nc.renaelcrepus.appmanager.UpdateDownloader;

public final class NavigationView
        extends LinearLayout {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    /**
     * The app label from the package manager serves as the subject and the chooser title. The body
     * fills navigation_share_text with that label and a store page URL built from the package
     * name.
     */
    public static final void shareApp(final View view) {
        Context context = view.getContext();
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.navigation_share_text, appName,
            "https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        context.startActivity(Intent.createChooser(intent, appName));
    }

    /**
     * context must be a DialogActivity whose layout has a ConstraintLayout with the id rootView,
     * otherwise the cast fails. When online, the progress overlay is added, touches are blocked,
     * and DelayedFinishAction receives the start time together with the layout, the overlay and
     * the activity. When offline, only a toast is shown.
     */
    public static final void checkForUpdate(Context context, View shit) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogActivity activity = (DialogActivity) context;
        if (NetworkUtil.isNetworkConnected(activity)) {
            ConstraintLayout layout = (ConstraintLayout) activity.findViewById(com.oh.app.common.R.id.rootView);
            // attachToRoot is false so the layout params come from the root, and the view is then
            // added explicitly on the next line.
            View progressView = LayoutInflater.from(activity).inflate(R.layout.dialog_update_progress, layout, false);
            layout.addView(progressView);
            // 更新过程中屏蔽触摸 (FLAG_NOT_TOUCHABLE)
            activity.getWindow().setFlags(16, 16);
            long startTime = System.currentTimeMillis();
            UpdateDownloader.INSTANCE.checkForUpdate(new DelayedFinishAction(startTime, layout, progressView, activity));
        } else {
            Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        }
        // Logged in both branches, whether or not a network was found.
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The view argument is unused; it exists so the handler fits the click-listener lambda.
     */
    public static final void openFeedback(final Context context, final View view) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openAboutWe(final Context context, final View View) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Intent intent = new Intent(context, AboutWeActivity.class);
        context.startActivity(intent);
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openRecycleBin(final Context context, final View view) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Intent intent = new Intent(context, RecycleBinActivity.class);
        context.startActivity(intent);
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openSettings(final Context context, final View view) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    public NavigationView(final Context context, final AttributeSet set) {
        // Passes 0 as the default style attribute. The layout must be inflated before the lookups
        // below, because findCachedView only finds attached children.
        super(context, set, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater.from(context).inflate(R.layout.layout_navgation_view, this, true);
        ((LinearLayout)this.findCachedView(R.id.shareButton)).setOnClickListener((OnClickListener)NavigationView::shareApp);
        ((LinearLayout)this.findCachedView(R.id.feedbackButton)).setOnClickListener(view -> openFeedback(context, view));
        ((LinearLayout)this.findCachedView(R.id.checkUpdateButton)).setOnClickListener(button -> checkForUpdate(context, button));
        ((LinearLayout)this.findCachedView(R.id.recycleBinButton)).setOnClickListener(view -> openRecycleBin(context, view));
        ((LinearLayout)this.findCachedView(R.id.settingButton)).setOnClickListener(button -> openSettings(context, button));
        ((LinearLayout)this.findCachedView(R.id.aboutWeButton)).setOnClickListener(button -> openAboutWe(context, button));
    }

    /**
     * Behaves like JunkView.findCachedView: a miss returns null and is not cached.
     */
    public View findCachedView(int k) {
        View view = viewCache.get(k);
        if (view == null) {
            final View k2 = findViewById(k);
            if (k2 == null) {
                return null;
            }
            viewCache.put(k, k2);
            return k2;
        }
        return view;
    }
}
