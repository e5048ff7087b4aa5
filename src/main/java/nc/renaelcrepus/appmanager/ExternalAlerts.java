/*
 * Tracks how often and when alert items were shown, starts the main screen from an alert, and
 * fills an alert view's title, button and image according to the item's concrete type. All counts
 * and times live in one key-value store opened once in the static initializer. saveShownTime
 * records when an item was shown, getTodayShownCount turns that time into a daily counter that
 * resets when the day changes, and recordShown and startMainActivity bump the counters.
 * handleAlertIntent reacts to incoming intents whose action contains a decoded text.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.view.CommonGreenButton;

import java.util.Calendar;
import java.util.Date;

public final class ExternalAlerts {
    /**
     * Store key for the time of the latest shown alert of any type, written by saveShownTime next
     * to the per-item time key.
     */
    public static final String SHOWN_TIME_KEY;
    /**
     * Shared store for every count and time key used by the methods below; it is opened under a
     * decoded name.
     */
    public static final KeyValueStore prefs;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        SHOWN_TIME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        prefs = KeyValueStore.Factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Resolves the activity for an intent built from a decoded action and category and returns its
     * package name. Returns an empty string when the match has no activity info or its package
     * equals a decoded name, so callers must treat "" as no usable result.
     */
    public static final String getHomePackageName() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flags value 0 asks the package manager for its default resolution with no extra match
        // filters.
        ResolveInfo resolveInfo = CleanApplication.appContext.getPackageManager().resolveActivity(intent, 0);
        Preconditions.checkNotNullValue(resolveInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        if (activityInfo == null) {
            return "";
        }
        if (Preconditions.isEqual(activityInfo.packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return "";
        }
        String str = resolveInfo.activityInfo.packageName;
        Preconditions.checkNotNullValue(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return str;
    }

    /**
     * Returns the item's count for today and clears it when the item's saved time falls on another
     * day. The per-item time key defaults to 0, the epoch, so an item never passed to
     * saveShownTime is dated on the epoch's day.
     */
    public static final int getTodayShownCount(AlertItem alertItem) {
        Preconditions.checkNotNull(alertItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Calendar instance = Calendar.getInstance();
        Preconditions.checkNotNull(alertItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long j = prefs.getLong(alertItem.getTimeKey(), 0L);
        instance.setTime(new Date(j));
        // Calendar field 6 is the day of the year
        int i = instance.get(6);
        Calendar instance2 = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        instance2.setTime(new Date(currentTimeMillis));
        if (instance2.get(6) != i) {
            prefs.putInt(alertItem.getCountKey(), 0);
            return 0;
        }
        return prefs.getInt(alertItem.getCountKey(), 0);
    }

    /**
     * Opens MainActivity for the alert, after adding one to a PackageAlert's count unless its
     * count key equals a decoded value.
     */
    public static final void startMainActivity(Context context, AlertItem alertItem) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(alertItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (alertItem instanceof PackageAlert) {
            PackageAlert packageAlert = (PackageAlert) alertItem;
            if (!Preconditions.isEqual(packageAlert.countKey, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // The new value comes from the item's own getCount(), not from the store, so it
                // only matches the stored count if the item was filled from it.
                prefs.putInt(packageAlert.countKey, packageAlert.getCount() + 1);
            }
        }
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a context that is not an Activity start the screen; CLEAR_TOP with
        // SINGLE_TOP reuses a running MainActivity instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The item's type goes in under a decoded extra name, and the item's extras are then
        // handed to DimenUtils.setIntentExtras.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), alertItem.getType());
        DimenUtils.setIntentExtras(intent, alertItem.getExtras());
        context.startActivity(intent);
    }

    @SuppressLint("")
    public static final void bindAlertView(View view, AlertItem alertItem) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(alertItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView imageView;
        int drawableId;
        if (alertItem instanceof PhoneBoostAlert) {
            String valueOf = String.valueOf(((PhoneBoostAlert) alertItem).position);
            TextView titleView = (TextView) view.findViewById(R.id.externalAlertTitle);
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(valueOf);
            String title = StringAppender.appendDecoded(new byte[]{}, new byte[]{}, builder);
            SpannableString spannableString = new SpannableString(title);
            // Spans depend on the length of the inserted number: position 85 gives "85", so the
            // spans cover offsets 3 to 5 and 13 to 15.
            DimenUtils.applySpan(spannableString, 3, valueOf.length() + 3);
            DimenUtils.applySpan(spannableString, valueOf.length() + 11, valueOf.length() + 13);
            titleView.setText(spannableString);
            ((CommonGreenButton) view.findViewById(R.id.jumpButton))
                    .setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            drawableId = R.drawable.svg_external_alert_phone_boost;
        } else if (alertItem instanceof DefaultTimedConfig) {
            // startOffset goes through ByteSizeFormatter with false as its second argument, and
            // its formatted text becomes the highlighted part.
            String format = ByteSizeFormatter.INSTANCE.format(((DefaultTimedConfig) alertItem).startOffset, false);
            TextView titleView = (TextView) view.findViewById(R.id.externalAlertTitle);
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(format);
            String title = StringAppender.appendDecoded(new byte[]{}, new byte[]{}, builder);
            SpannableString spannableString = new SpannableString(title);
            // The span runs from offset 2 to 2 plus the length of the formatted text.
            DimenUtils.applySpan(spannableString, 2, format.length() + 2);
            titleView.setText(spannableString);
            ((CommonGreenButton) view.findViewById(R.id.jumpButton))
                    .setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            drawableId = R.drawable.svg_external_alert_app_junk;
        } else if (alertItem instanceof DefaultSettingsItem) {
            TextView titleView = (TextView) view.findViewById(R.id.externalAlertTitle);
            String title = StringDecoder.decode(new byte[]{}, new byte[]{});
            SpannableString spannableString = new SpannableString(title);
            // This title is a fixed decoded text, so the span uses fixed offsets 5 to 9.
            DimenUtils.applySpan(spannableString, 5, 9);
            titleView.setText(spannableString);
            ((CommonGreenButton) view.findViewById(R.id.jumpButton))
                    .setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            drawableId = R.drawable.svg_external_alert_battery;
        } else if (alertItem instanceof PageSizeLayoutParams) {
            String valueOf = String.valueOf(((PageSizeLayoutParams) alertItem).margin);
            TextView titleView = (TextView) view.findViewById(R.id.externalAlertTitle);
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(valueOf);
            String title = StringAppender.appendDecoded(new byte[]{}, new byte[]{}, builder);
            SpannableString spannableString = new SpannableString(title);
            // Here the span ends one character past the inserted number: margin 7 gives offsets 3
            // to 5.
            DimenUtils.applySpan(spannableString, 3, valueOf.length() + 4);
            titleView.setText(spannableString);
            ((CommonGreenButton) view.findViewById(R.id.jumpButton))
                    .setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            drawableId = R.drawable.svg_external_alert_notification;
        } else if (alertItem instanceof CallAssistantModule) {
            ((TextView) view.findViewById(R.id.externalAlertTitle))
                    .setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((CommonGreenButton) view.findViewById(R.id.jumpButton))
                    .setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            drawableId = R.drawable.svg_external_alert_wifi;
        } else {
            if (!(alertItem instanceof UninstallAlert)) {
                return;
            }
            String format = ByteSizeFormatter.INSTANCE.format(((UninstallAlert) alertItem).timestamp, false);
            TextView titleView = (TextView) view.findViewById(R.id.externalAlertTitle);
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(format);
            String title = StringAppender.appendDecoded(new byte[]{}, new byte[]{}, builder);
            SpannableString spannableString = new SpannableString(title);
            // Same layout as the DefaultTimedConfig branch, with the item's timestamp as the
            // formatted value.
            DimenUtils.applySpan(spannableString, 2, format.length() + 2);
            titleView.setText(spannableString);
            ((CommonGreenButton) view.findViewById(R.id.jumpButton))
                    .setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            drawableId = R.drawable.svg_external_alert_uninstall;
        }
        // The drawable is set as the background, not the image source.
        imageView.setBackgroundResource(drawableId);
    }

    /**
     * Calls EventTracker.shutdown() only when the intent's action, as read by
     * DimenUtils.getIntentAction, contains a decoded text; any other intent is ignored.
     */
    public static final void handleAlertIntent(Intent intent) {
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextMatcher.contains(DimenUtils.getIntentAction(intent),
                StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            DimenUtils.getIntentAction(intent);
            EventTracker.shutdown();
        }
    }

    /**
     * Adds one to today's count. getTodayShownCount runs first, so a count from an earlier day
     * restarts at 1. If saveShownTime has not stored a time from today, every call writes 1.
     */
    public static final void recordShown(AlertItem alertItem) {
        Preconditions.checkNotNull(alertItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        prefs.putInt(alertItem.getCountKey(), getTodayShownCount(alertItem) + 1);
    }

    /**
     * Writes the same time to the shared key and to the item's own time key. getTodayShownCount
     * reads only the item key, so call this before recordShown when an alert is shown to keep that
     * day's count growing.
     */
    public static final void saveShownTime(AlertItem alertItem, long j) {
        Preconditions.checkNotNull(alertItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        prefs.putLong(SHOWN_TIME_KEY, j);
        prefs.putLong(alertItem.getTimeKey(), j);
    }
}
