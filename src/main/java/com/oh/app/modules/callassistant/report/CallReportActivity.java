/*
 * Shows a one-time report dialog for a single phone call. onCreate copies the name, number, call
 * time, direction and block flag from the launching intent into fields. Unless RomDetector reports
 * isColorOs or isFuntouch, it also lets the window appear over the lock screen. The first
 * onWindowFocusChanged builds the dialog from a layout and wires its buttons to the static
 * handlers below, which read those same fields to place a call, open an add-contact screen, change
 * the block list or show a small menu. Dismissing the dialog or choosing the menu option finishes
 * the activity, so the activity lives only as long as its dialog.
 */
package com.oh.app.modules.callassistant.report;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.DialogBuilder;
import nc.renaelcrepus.tna.moc.BlockListRepository;
import nc.renaelcrepus.appmanager.CallAssistantUtils;
import nc.renaelcrepus.appmanager.ContactNameResolver;
import nc.renaelcrepus.appmanager.DialogActivity;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.DismissKeyguardCallback;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.NullChecks;
import nc.renaelcrepus.appmanager.RomDetector;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * showDialog and dismissDialog, used below, are inherited from DialogActivity rather than defined
 * here.
 */
public final class CallReportActivity extends DialogActivity {

    /**
     * Intent extra keys read in onCreate; whoever launches this activity must put its values under
     * these same constants.
     */
    public static final String
            EXTRA_NAME = StringDecoder.decode(new byte[]{}, new byte[]{}),
            EXTRA_NUMBER = StringDecoder.decode(new byte[]{}, new byte[]{}),
            EXTRA_TIME = StringDecoder.decode(new byte[]{}, new byte[]{}),
            EXTRA_IS_INCOMING = StringDecoder.decode(new byte[]{}, new byte[]{}),
            EXTRA_IS_BLOCKED = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * name and phoneNumber become empty strings in onCreate when their extras are missing, so
     * later code can test them with TextUtils.isEmpty instead of checking for null.
     */
    public String name;
    public String phoneNumber;
    /**
     * Milliseconds taken from the intent; it defaults to 0 when absent, which the date format in
     * onWindowFocusChanged renders as the epoch.
     */
    public long callTime;
    public boolean incoming;
    public boolean blocked;

    /**
     * Set on the first focus change whatever hasFocus is, so the dialog is built only once even
     * though focus moves again when the dialog or popup appears.
     */
    public boolean dialogShown;
    /**
     * Created lazily by showMenuPopup and reused on later taps; onMenuDeleteClick dismisses it
     * before finishing.
     */
    public PopupWindow menuPopup;

    public CallReportActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NullChecks.checkParameterNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Lock-screen handling is skipped entirely on the ROMs RomDetector recognises; elsewhere
        // the window is shown over the keyguard.
        if (!(RomDetector.INSTANCE.isColorOs() || RomDetector.INSTANCE.isFuntouch())) {
            // Show above the lock screen and dismiss it when it is not secure.
            boolean keyguardSecure = false;
            // The service name comes from StringDecoder; the cast result may be null, and each
            // later use checks for that.
            KeyguardManager systemService = (KeyguardManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // If isKeyguardSecure throws, keyguardSecure stays false and the code goes on to
            // request dismissal as for an insecure lock.
            try {
                if (systemService != null) {
                    keyguardSecure = systemService.isKeyguardSecure();
                }
            } catch (Throwable ignore) {
            }

            // setShowWhenLocked exists from API 27; older releases need the window flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
            // Only an insecure keyguard is dismissed; a secure one stays in place and the dialog
            // is drawn above it.
            if (!keyguardSecure) {
                // requestDismissKeyguard exists from API 26; before that the window flag does the
                // dismissal.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (systemService != null) {
                        systemService.requestDismissKeyguard(this, new DismissKeyguardCallback());
                    }
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                }
            }

            // Content is laid out behind a transparent status bar so the dialog window covers the
            // full screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        name = getIntent().getStringExtra(EXTRA_NAME);
        if (name == null) {
            name = "";
        }
        phoneNumber = getIntent().getStringExtra(EXTRA_NUMBER);
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        // Missing boolean extras read as false, which means the call is treated as outgoing and
        // not blocked.
        callTime = getIntent().getLongExtra(EXTRA_TIME, 0);
        incoming = getIntent().getBooleanExtra(EXTRA_IS_INCOMING, false);
        blocked = getIntent().getBooleanExtra(EXTRA_IS_BLOCKED, false);

        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Returns on every focus change after the first, so no second dialog is stacked.
        if (dialogShown) {
            return;
        }
        dialogShown = true;

        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.call_assistant_block_report_dialog, null);
        // The close button only dismisses the dialog; the dismiss listener set below then finishes
        // the activity.
        contentView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.hg).setOnClickListener(v -> onCloseClick(CallReportActivity.this, v));
        contentView.findViewById(R.id.setting_view).setOnClickListener(v -> showMenuPopup(CallReportActivity.this, v));
        View view = contentView.findViewById(R.id.title_label);
        String titleMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
        NullChecks.checkExpressionNotNull(view, titleMessage);
        TextView titleView = (TextView) view;
        // Falls back to the number when no name is known; for example, name "" and number "123"
        // give the title "123".
        titleView.setText(!TextUtils.isEmpty(name) ? name : phoneNumber);

        view = contentView.findViewById(R.id.icon_text_view);
        String iconTextMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
        NullChecks.checkExpressionNotNull(view, iconTextMessage);
        TextView iconTextView = (TextView) view;
        view = contentView.findViewById(R.id.icon_image_view);
        String iconImageMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
        NullChecks.checkExpressionNotNull(view, iconImageMessage);
        ImageView iconImageView = (ImageView) view;
        // After onCreate, name is non-null, so in practice the choice depends on whether it is
        // empty and whether isChineseChar accepts its first character.
        if (name != null) {
            NullChecks.checkNotNull(name);
            boolean notEmpty = name.length() > 0;
            if (notEmpty) {
                BlockListRepository callAssistantHelper = BlockListRepository.instance;
                String currentName = name;
                NullChecks.checkNotNull(currentName);
                if (callAssistantHelper.isChineseChar(currentName.charAt(0))) {
                    // When a name starts with a character that isChineseChar accepts, that single
                    // character becomes a text avatar. The image view is made INVISIBLE rather
                    // than GONE so it keeps its layout space.
                    iconTextView.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.INVISIBLE);
                    String nameText = name;
                    NullChecks.checkNotNull(nameText);
                    char firstChar = nameText.charAt(0);
                    iconTextView.setText(String.valueOf(firstChar));
                } else {
                    iconTextView.setVisibility(View.INVISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                }
            } else {
                iconTextView.setVisibility(View.INVISIBLE);
                iconImageView.setVisibility(View.VISIBLE);
            }
        } else {
            iconTextView.setVisibility(View.INVISIBLE);
            iconImageView.setVisibility(View.VISIBLE);
        }
        view = contentView.findViewById(R.id.subtitle_label);
        String subtitleMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
        NullChecks.checkExpressionNotNull(view, subtitleMessage);
        TextView subTitleView = (TextView) view;
        // SimpleDateFormat uses the default locale and time zone; the pattern itself comes from
        // StringDecoder.
        String dateText = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(callTime));
        // The incoming flag picks which string resource wraps the formatted time.
        subTitleView.setText(incoming ? getString(R.string.call_assistant_report_incoming_time, dateText) : getString(R.string.call_assistant_report_call_time, dateText));

        view = contentView.findViewById(R.id.add_image_view);
        String addImageMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
        NullChecks.checkExpressionNotNull(view, addImageMessage);
        ImageView addViewIcon = (ImageView) view;
        // The add-contact listener is attached only when no name is known; with a name, the icon
        // changes and this code gives the container no click action.
        if (TextUtils.isEmpty(name)) {
            addViewIcon.setImageResource(R.drawable.svg_call_assistant_add_contacts_1);
            contentView.findViewById(R.id.add_container).setOnClickListener(v -> addToContacts(CallReportActivity.this, v));
        } else {
            addViewIcon.setImageResource(R.drawable.svg_call_assistant_add_contacts_2);
        }

        view = contentView.findViewById(R.id.block_title);
        String blockTitleMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
        NullChecks.checkExpressionNotNull(view, blockTitleMessage);
        TextView blockLabel = (TextView) view;
        // The label is set once from the blocked extra at launch.
        blockLabel.setText(getString(blocked ? R.string.cancel_block_incoming_call : R.string.block_incoming_call));

        contentView.findViewById(R.id.call_container).setOnClickListener(v -> callNumber(CallReportActivity.this, v));

        contentView.findViewById(R.id.block_container).setOnClickListener(v -> toggleBlock(CallReportActivity.this, v));

        // The custom view replaces any layout resource. mCancelable false keeps back presses and
        // outside touches from closing the dialog, so only the close button or the menu ends it.
        AlertController.AlertParams params = builder.params;
        params.mView = contentView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = false;
        DialogInterface.OnDismissListener listener = dialog -> onDialogDismiss(CallReportActivity.this, dialog);
        builder.params.mOnDismissListener = listener;
        DialogBuilder dialog = builder.create();
        showDialog(dialog);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the exit animation so the activity disappears together with its
        // dialog.
        overridePendingTransition(0, 0);
    }

    public static final void onCloseClick(CallReportActivity activity, View it) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    /**
     * Dials whatever number came with the intent; a null number becomes "" before being passed to
     * makeCall.
     */
    public static final void callNumber(CallReportActivity activity, View it) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String number = activity.phoneNumber;
        if (number == null) {
            number = "";
        }
        CallAssistantUtils.INSTANCE.makeCall(activity, number);
    }

    /**
     * Builds a contact-insert intent from decoded action, URI, MIME type and extra keys. When name
     * is empty, the number goes under the fallback key instead of the name key; for example, name
     * "" and number "555" put "555" under both the fallback key and the number key.
     */
    public static final void addToContacts(CallReportActivity activity, View it) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ContactNameResolver contactNameResolver = ContactNameResolver.INSTANCE;
        String name = activity.name;
        String phoneNumber = activity.phoneNumber;
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        if (contactNameResolver == null) throw null;
        NullChecks.checkParameterNotNull(activity,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        NullChecks.checkParameterNotNull(phoneNumber,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        String action = StringDecoder.decode(new byte[]{},
                new byte[]{});
        Uri contactsUri = Uri.withAppendedPath(Uri.parse(
                StringDecoder.decode(new byte[]{},
                        new byte[]{})),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        String mimeType = StringDecoder.decode(new byte[]{},
                new byte[]{});
        Intent intent = new Intent(action, contactsUri).setType(mimeType);
        String nameFallbackKey = StringDecoder.decode(new byte[]{},
                new byte[]{});
        if (TextUtils.isEmpty(name)) {
            intent.putExtra(nameFallbackKey, phoneNumber);
        } else {
            String nameKey = StringDecoder.decode(new byte[]{},
                    new byte[]{});
            intent.putExtra(nameKey, name);
        }
        String numberKey = StringDecoder.decode(new byte[]{},
                new byte[]{});
        intent.putExtra(numberKey, phoneNumber);
        // Launched from the activity itself, so the new screen opens in the activity's task.
        activity.startActivity(intent);
    }

    /**
     * Stores false under PREF_KEY_CALL_REPORT in the PREF_NAME store. It dismisses the popup
     * before finish so the popup window is not left attached to a finishing activity.
     */
    public static final void onMenuDeleteClick(CallReportActivity activity, View it) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (BlockListRepository.instance == null) {
            throw null;
        }
        KeyValueStore.Companion.getInstance(BlockListRepository.PREF_NAME).putBoolean(BlockListRepository.PREF_KEY_CALL_REPORT, false);
        PopupWindow popupWindow = activity.menuPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        activity.finish();
    }

    /**
     * The popup is inflated and configured only on the first tap. Focusable and outside-touchable
     * settings plus a non-null background let a touch outside close it, and update applies those
     * settings.
     */
    public static final void showMenuPopup(CallReportActivity activity, View anchor) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkExpressionNotNull(anchor, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.menuPopup == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.call_assistant_call_report_menu, null);
            contentView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.hg).setOnClickListener(v -> onMenuDeleteClick(activity, v));
            activity.menuPopup = new PopupWindow(contentView);
            PopupWindow popupForWidth = activity.menuPopup;
            NullChecks.checkNotNull(popupForWidth);
            popupForWidth.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            PopupWindow popupForHeight = activity.menuPopup;
            NullChecks.checkNotNull(popupForHeight);
            popupForHeight.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            PopupWindow popupForFocus = activity.menuPopup;
            NullChecks.checkNotNull(popupForFocus);
            popupForFocus.setFocusable(true);
            PopupWindow popupForOutsideTouch = activity.menuPopup;
            NullChecks.checkNotNull(popupForOutsideTouch);
            popupForOutsideTouch.setOutsideTouchable(true);
            PopupWindow popupForBackground = activity.menuPopup;
            NullChecks.checkNotNull(popupForBackground);
            popupForBackground.setBackgroundDrawable(new BitmapDrawable());
            PopupWindow popupToUpdate = activity.menuPopup;
            NullChecks.checkNotNull(popupToUpdate);
            popupToUpdate.update();
        }
        PopupWindow popupToCheck = activity.menuPopup;
        NullChecks.checkNotNull(popupToCheck);
        // Showing is skipped while the popup is already visible, so repeated taps on the settings
        // view do nothing.
        if (!popupToCheck.isShowing()) {
            PopupWindow popupToShow = activity.menuPopup;
            NullChecks.checkNotNull(popupToShow);
            // Shifts the popup 25dp to the left of the anchor. At density 3.0 that is -75 px, and
            // at 2.625 the cast truncates 65.625 to give -65.
            int xOff = -((int) (activity.getResources().getDisplayMetrics().density * 25));
            popupToShow.showAsDropDown(anchor, xOff, 0);
        }
    }

    /**
     * Runs on any dismissal of the dialog, so closing the dialog always ends the activity.
     */
    public static final void onDialogDismiss(CallReportActivity activity, DialogInterface it) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    /**
     * Chooses by the blocked flag from launch. A blocked number is removed as a one-element list;
     * otherwise the number is added with its name, using "" when the name is null. Neither the
     * flag nor the label changes here, so each tap repeats the same operation.
     */
    public static final void toggleBlock(CallReportActivity activity, View it) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String number = activity.phoneNumber;
        if (number != null) {
            String name = activity.name;
            if (name == null) {
                name = "";
            }
            if (activity.blocked) {
                BlockListRepository.instance.removeFromBlackList(DimenUtils.toList(
                        new String[]{number}));
            } else {
                BlockListRepository.instance.addToBlackList(
                        DimenUtils.toList(new BlackListData.Item[]{
                                new BlackListData.Item(number, name)
                        }));
            }
        }
    }
}
