/*
 * Offers, through a custom dialog, to open the call assistant guide screen, and decides when that
 * offer may appear. shouldShow allows it only when BlockListRepository still reports missing
 * permissions and the last recorded show time falls on an earlier calendar day. perform builds and
 * shows the dialog, wires the close icon and the button, and stores the current time under
 * Constants.channelId, the same preference shouldShow reads. The static handlers report outcomes
 * to the DialogCallback: the button opens GuideActivity and reports onFinished, the close icon
 * reports onFailed, and every dismissal reports onStarted.
 */
package nc.renaelcrepus.appmanager;

import nc.renaelcrepus.tna.moc.BlockListRepository;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.guide.GuideActivity;

import java.util.ArrayList;
import java.util.Calendar;

public final class CallAssistantDialog extends AbstractAction {
    public final String inflater = StringDecoder.decode(new byte[]{}, new byte[]{});

    public CallAssistantDialog(String str) {
        super(str);
        Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new RandomValueProvider(new DialogItemsSource());
    }

    @Override
    public String getDescription() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void perform(DialogActivity dialogActivity, DialogCallback dialogCallback) {
        Preconditions.checkParameterNotNull(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inflated without a parent; the builder then hosts this view as the dialog's whole
        // content.
        View inflate = LayoutInflater.from(dialogActivity).inflate(R.layout.content_for_dialog_call_assistant, null);
        ((AppCompatImageView) inflate.findViewById(R.id.imageView)).setImageResource(R.drawable.png_dialog_recommend_call_assistant_phone_style);
        ((AppCompatImageView) inflate.findViewById(R.id.closeImageView)).setImageResource(R.drawable.svg_close_black_large);
        DialogBuilder.Builder builder = new DialogBuilder.Builder(dialogActivity, R.style.custom_dialog);
        AlertController.AlertParams alertParams = builder.params;
        alertParams.mView = inflate;
        // A zero layout id means no layout resource is used, so the inflated view set just above
        // is what the dialog shows.
        alertParams.mViewLayoutResId = 0;
        alertParams.mViewSpacingSpecified = false;
        // Cancelable, so a back press can dismiss the dialog; that path reaches only the dismiss
        // listener and onStarted, never onFinished or onFailed.
        alertParams.mCancelable = true;
        DialogInterface.OnDismissListener listener = dialogInterface -> onDismiss(dialogCallback, this, dialogInterface);
        builder.params.mOnDismissListener = listener;
        DialogBuilder create = builder.create();
        // The click handlers are attached only after create() because each one captures the built
        // dialog in order to dismiss it.
        Preconditions.checkNotNull(create, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((AppCompatImageView) inflate.findViewById(R.id.closeImageView))
                .setOnClickListener(view -> onCloseClick(create, dialogCallback, this, view));
        ((Button) inflate.findViewById(R.id.button))
                .setOnClickListener(view -> onButtonClick(create, dialogActivity, dialogCallback, this, view));
        create.show();
        // The window is adjusted only after show(), and a null window is skipped.
        Window window = create.getWindow();
        if (window != null) {
            HashUtils.setWindowLayout(48, UiUtils.getScreenWidth(), window, -2);
        }
        // Recorded on every show. A later shouldShow call on the same calendar day then returns
        // false.
        long currentTimeMillis = System.currentTimeMillis();
        Constants.prefs.putLong(Constants.channelId, currentTimeMillis);
    }

    @Override
    public boolean shouldShow() {
        BlockListRepository instance = BlockListRepository.instance;
        Context context = CleanApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty list means every permission is already granted, so the guide has nothing to
        // request and the dialog is suppressed.
        if (((ArrayList) instance.getMissingPermissions(context, true)).isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        // Defaults to 0, the epoch, whose date never matches today, so the first check ever made
        // passes this gate. Calendar uses the device's default time zone, so the day is local:
        // shown at 23:50 and checked at 00:10 the next day gives different DAY_OF_MONTH values,
        // and the check returns true.
        long lastShowTime = Constants.prefs.getLong(Constants.channelId, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastShowTime);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(currentTimeMillis);
        // Shown at most once per calendar day
        if (lastCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
                && lastCalendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH)
                && lastCalendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        return true;
    }

    /**
     * Dismisses first, which also fires the dismiss listener and so onStarted. It then opens
     * GuideActivity with the permission-request extra and reports onFinished when a callback
     * exists.
     */
    public static final void onButtonClick(DialogBuilder dialog, DialogActivity activity, DialogCallback dialogCallback, CallAssistantDialog callAssistantDialog, View view) {
        Preconditions.checkParameterNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(callAssistantDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        Intent intent = new Intent(activity, GuideActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(GuideActivity.EXTRA_REQUEST_PERMISSIONS, true);
        activity.startActivity(intent);
        if (dialogCallback != null) {
            dialogCallback.onFinished(callAssistantDialog);
        }
    }

    /**
     * Close icon path: dismisses the dialog, which reaches onStarted through the dismiss listener,
     * then reports onFailed. A null callback is allowed.
     */
    public static final void onCloseClick(DialogBuilder dialog, DialogCallback dialogCallback, CallAssistantDialog callAssistantDialog, View view) {
        Preconditions.checkParameterNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(callAssistantDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        if (dialogCallback != null) {
            dialogCallback.onFailed(callAssistantDialog);
        }
    }

    /**
     * Runs on every dismissal, whether from the button, the close icon or a cancel. As a result,
     * onStarted is reported once for each dismissal.
     */
    public static final void onDismiss(DialogCallback dialogCallback, CallAssistantDialog callAssistantDialog, DialogInterface dialogInterface) {
        Preconditions.checkParameterNotNull(callAssistantDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (dialogCallback != null) {
            dialogCallback.onStarted(callAssistantDialog);
        }
    }
}
