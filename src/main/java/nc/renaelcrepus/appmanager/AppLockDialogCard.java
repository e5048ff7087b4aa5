/*
 * Decides whether to show a dialog card promoting the app lock screen and, when asked, shows it.
 * shouldShow() refuses while RecentStore reports a pending state, and otherwise allows at most one
 * showing per calendar day by comparing now with a timestamp in Constants2.PREFS. perform() builds
 * and shows the dialog, wires its close and confirm buttons to the callback, and then writes the
 * current time to that same preference, which is what makes the next same-day shouldShow() return
 * false.
 */
package nc.renaelcrepus.appmanager;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;

import java.util.Calendar;

/**
 * Dialog card offering the app lock feature, shown at most once per calendar day.
 */
public final class AppLockDialogCard extends AbstractAction {

    public final String cardId = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getDescription() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public AppLockDialogCard(String cardId) {
        super(cardId);
    }

    /**
     * Checks if the dialog card should be shown to the user.
     *
     * @return True if the card should be shown, false otherwise.
     */
    @Override
    public boolean shouldShow() {
        // A pending state blocks the card whatever the stored date is.
        if (RecentStore.hasPendingState()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        final long currentTime = System.currentTimeMillis();
        // A missing key gives 0L, the epoch, so on first use the saved date falls around 1970 and
        // can't match today.
        final long savedTime = Constants2.PREFS.getLong(Constants2.KEY_NAME, 0L);
        final Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(currentTime);
        final Calendar savedDate = Calendar.getInstance();
        savedDate.setTimeInMillis(savedTime);
        // Days are compared field by field in the default time zone, not by elapsed time. A card
        // shown at 23:50 may show again at 00:10, only twenty minutes later, because DAY_OF_MONTH
        // differs.
        final boolean isSameDay = currentDate.get(Calendar.YEAR) == savedDate.get(Calendar.YEAR)
                && currentDate.get(Calendar.MONTH) == savedDate.get(Calendar.MONTH)
                && currentDate.get(Calendar.DAY_OF_MONTH) == savedDate.get(Calendar.DAY_OF_MONTH);
        if (isSameDay) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }
    }

    /**
     * Shows the app lock dialog, wires its close and confirm buttons to the callback
     * and stores the time it was shown.
     * @param activity the activity that shows the dialog
     * @param callback receives the dismiss, close and confirm events, may be null
     */
    @Override
    public void perform(DialogActivity activity, DialogCallback callback) {
        SpannableString title = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        DimenUtils.applySpan(title, 0, StringDecoder.decode(new byte[]{}, new byte[]{}).length());
        // The view is inflated with no parent, so it is attached only when the builder sets it as
        // the dialog content.
        View view = LayoutInflater.from(activity).inflate(R.layout.content_for_dialog_app_lock, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        DialogBuilder.Builder builder = new DialogBuilder.Builder(activity, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        params.mView = view;
        // Zeroing the layout id and turning off custom spacing make the controller use the
        // inflated view as given.
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        // Calls onStarted whenever the dialog goes away, whether by back press, outside touch
        // (mCancelable is true) or either button.
        DialogInterface.OnDismissListener listener = dialog -> {
            if (callback != null) {
                callback.onStarted(this);
            }
        };
        builder.params.mOnDismissListener = listener;
        // The dialog must be created before the button listeners, because both listeners dismiss
        // this instance.
        final DialogBuilder helper = builder.create();
        ((AppCompatImageView) view.findViewById(R.id.closeImageView)).setOnClickListener(view1 -> {
            helper.dismiss();
            if (callback != null) {
                callback.onFailed(this);
            }
        });
        ((Button) view.findViewById(R.id.button)).setOnClickListener(view1 -> {
            helper.dismiss();
            AppHelper.startAppLockActivity(activity);
            if (callback != null) {
                callback.onFinished(this);
            }
        });
        // The window is resized after show(), so the dialog sits at the top of the screen at full
        // screen width with wrap-content height.
        helper.show();
        final Window window = helper.getWindow();
        if (window != null) {
            HashUtils.applyDialogLayout(Gravity.TOP, UiUtils.getScreenWidth(), window, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The time is saved even if the user closes the dialog, so any showing uses up the day's
        // allowance.
        final long currentTime = System.currentTimeMillis();
        Constants2.PREFS.putLong(Constants2.KEY_NAME, currentTime);
    }
}
