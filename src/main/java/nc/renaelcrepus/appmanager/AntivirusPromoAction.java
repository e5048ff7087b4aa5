/*
 * Offers an antivirus scan through a dialog, gated by two time checks. shouldShow returns true
 * only when the last recorded scan is more than 48 hours old and the dialog has not already been
 * shown on the same calendar day. perform shows the dialog and stores the current time under the
 * key that the day check reads. The scan button opens AntiVirusScanActivity and reports
 * onFinished, the close icon reports onFailed, and dismissal reports onStarted to the optional
 * callback.
 */
package nc.renaelcrepus.appmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import java.util.Calendar;

public final class AntivirusPromoAction extends AbstractAction {
    public final String placement = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void perform(DialogActivity activity, DialogCallback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.content_for_dialog_antivirus, null);
        DialogBuilder.Builder builder = new DialogBuilder.Builder(activity, R.style.custom_dialog);
        builder.setView(view);
        // The dialog can be cancelled without either button; in that case only the dismiss
        // listener reports to the callback, with onStarted rather than onFinished or onFailed.
        builder.params.mCancelable = true;
        DialogInterface.OnDismissListener listener = dialogInterface -> onDialogDismiss(callback, this, dialogInterface);
        builder.params.mOnDismissListener = listener;
        // Created before the click listeners are wired so that both handlers can capture it and
        // dismiss it.
        DialogBuilder dialog = builder.create();
        ((AppCompatImageView) view.findViewById(R.id.closeImageView))
                .setOnClickListener(it -> onCloseClick(dialog, callback, this, it));
        ((Button) view.findViewById(R.id.button))
                .setOnClickListener(it -> onScanClick(dialog, activity, callback, this, it));
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // The layout is applied after show(), and only when getWindow returned a window, since
            // it can be null.
            HashUtils.setWindowLayout(48, UiUtils.getScreenWidth(), window, -2);
        }

        long now = System.currentTimeMillis();
        // Stores the show time that shouldShow compares by calendar day, so a second showing on
        // the same day is suppressed.
        CleanPrefConstants.prefs.putLong(CleanPrefConstants.KEY, now);
    }

    @Override
    public boolean shouldShow() {
        long deadline = CleanSettings.prefs.getLong(CleanSettings.KEY_LAST_SCAN_TIME, 0L);
        // 172800000 ms is 48 hours; with no stored scan time the default 0 makes the difference
        // huge, so this branch is skipped and the day check runs.
        if (System.currentTimeMillis() - deadline <= 172800000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        } else {
            // A missing show time defaults to 0, a date in 1970, which never matches today's date,
            // so a first showing is allowed.
            long last = CleanPrefConstants.prefs.getLong(CleanPrefConstants.KEY, 0L);
            boolean sameDay;
            long now = System.currentTimeMillis();
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(last);
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeInMillis(now);
            sameDay = false;
            // Same year, month and day of month
            if (lastCalendar.get(1) == nowCalendar.get(1) && lastCalendar.get(2) == nowCalendar.get(2) && lastCalendar.get(5) == nowCalendar.get(5)) {
                sameDay = true;
            }

            // Example: shown at 09:00 and checked at 23:00 the same day gives false; checked at
            // 00:01 the next day gives true, even though less than 24 hours have passed.
            if (sameDay) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            } else {
                return true;
            }
        }
    }

    public AntivirusPromoAction(String placement) {
        super(placement);
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getDescription() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Dismisses the dialog first, then starts the scan screen from the dialog's activity, then
     * reports success if a callback was given.
     */
    public static final void onScanClick(DialogBuilder dialog, DialogActivity activity, DialogCallback callback, AntivirusPromoAction action, View it) {
        dialog.dismiss();
        Intent intent = new Intent(activity, AntiVirusScanActivity.class);
        activity.startActivity(intent);
        if (callback != null) {
            callback.onFinished(action);
        }

    }

    public static final void onDialogDismiss(DialogCallback callback, AntivirusPromoAction action, DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onStarted(action);
        }

    }

    /**
     * Dismisses without starting any screen and reports failure for this action when a callback
     * was given.
     */
    public static final void onCloseClick(DialogBuilder dialog, DialogCallback callback, AntivirusPromoAction action, View it) {
        dialog.dismiss();
        if (callback != null) {
            callback.onFailed(action);
        }

    }

}
