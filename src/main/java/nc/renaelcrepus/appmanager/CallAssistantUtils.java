/*
 * Places outgoing calls, ends incoming calls from numbers with no contact name when the user has
 * turned that on, and records each ended call. On API 28 and above a call is ended through a
 * TelecomManager method found by reflection; below that it goes through the ITelephony object
 * obtained from TelephonyManager. A successful end starts a worker thread that resolves the
 * contact name and prepends the call to the stored BlockedData list. If the notification setting
 * is on, that thread then posts showReportNotification to the main thread, which counts today's
 * blocked calls from the same list. showCallReport also resolves the name first and then opens
 * CallReportActivity on the main thread.
 */
package nc.renaelcrepus.appmanager;

import nc.renaelcrepus.tna.moc.BlockListRepository;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.android.internal.telephony.ITelephony;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class CallAssistantUtils {
    /**
     * Shared instance through which the static handleIncomingCall reaches endIncomingCall.
     */
    public static final CallAssistantUtils INSTANCE = new CallAssistantUtils();
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Starts the call intent directly. Non-Activity contexts get FLAG_ACTIVITY_NEW_TASK, which
     * Android requires to start an activity from outside an activity. Exceptions from
     * startActivity propagate, and makeCall relies on that to fall back to dialNumber.
     */
    public final void callNumber(Context context, String number) {
        Intent callIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        callIntent.setData(Uri.parse(Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), number)));
        if (!(context instanceof Activity)) {
            callIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(callIntent);
    }

    /**
     * Builds the same shape of intent as callNumber but with its own action string. makeCall uses
     * it as the fallback and as the only path when the permission is missing.
     */
    public final void dialNumber(Context context, String number) {
        Intent callIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        callIntent.setData(Uri.parse(Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), number)));
        if (!(context instanceof Activity)) {
            callIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(callIntent);
    }

    /**
     * Picks the route by permission. If checkSelfPermission returns 0 (PERMISSION_GRANTED), it
     * tries callNumber and falls back to dialNumber if that throws. Otherwise only dialNumber is
     * tried and any failure is swallowed. A failure inside the fallback dialNumber call in the
     * granted branch still propagates to the caller.
     */
    public final void makeCall(Context context, String number) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean hasCallPermission = ContextColors.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0;
        if (hasCallPermission) {
            try {
                callNumber(context, number);
            } catch (Exception e) {
                dialNumber(context, number);
            }
        } else {
            try {
                dialNumber(context, number);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Returns true only when the call was actually ended. On API 28 and above that is the Boolean
     * returned by the reflected TelecomManager method; below that it is true once
     * ITelephony.endCall returns without throwing. Every failure, including a null service or a
     * null result, is caught and leaves false. A true result starts a thread that records the
     * number as blocked.
     */
    @SuppressLint("DiscouragedPrivateApi")
    public final boolean endIncomingCall(String number) {
        Preconditions.checkNotNull(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean ended = false;
        int sdkInt = Build.VERSION.SDK_INT;
        // Newer releases end the call through TelecomManager, older ones through the hidden ITelephony
        if (sdkInt > 27) {
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Object service = CleanApplication.getAppContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (service == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                TelecomManager telecomManager = (TelecomManager) service;
                Method method = TelecomManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkExpressionNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Lets the declared method be invoked even when it is not public.
                method.setAccessible(true);
                Object result = method.invoke(telecomManager);
                if (result == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // Unboxes the reflected result; a value that is not a Boolean throws
                // ClassCastException, which the catch below turns into a false result.
                ended = (Boolean) result;
            } catch (Throwable e) {
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        } else {
            try {
                Method method = TelephonyManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkExpressionNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
                method.setAccessible(true);
                Object service = CleanApplication.getAppContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (service == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // Invoking the reflected method on the TelephonyManager instance yields the
                // telephony object, which is cast to ITelephony to reach endCall.
                Object telephony = method.invoke((TelephonyManager) service);
                if (telephony == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                ((ITelephony) telephony).endCall();
                ended = true;
            } catch (Exception ignore) {
                ended = false;
            }
        }

        if (ended) {
            // Recording reads and rewrites the stored list, so it runs off the calling thread, and
            // the returned value does not wait for it.
            new Thread(() -> recordBlockedCall(number)).start();
        }

        return ended;
    }

    /**
     * The contact lookup runs on the calling thread and only the activity start is posted to the
     * main looper. A number with no contact is passed on with an empty name.
     */
    public static final void showCallReport(String number, boolean isBlocked, long time) {
        Preconditions.checkNotNull(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = ContactNameResolver.INSTANCE.lookupContactName(number);
        String contactName = name != null ? name : "";
        new Handler(Looper.getMainLooper()).post(() -> openCallReport(number, contactName, isBlocked, time));
    }

    /**
     * Runs on the thread started by endIncomingCall. It reads the stored BlockedData, using a new
     * empty one when nothing is stored, inserts the item at index 0 and writes the whole object
     * back. This keeps the list newest first, which the early break in showReportNotification
     * depends on.
     */
    public static final void recordBlockedCall(String number) {
        Preconditions.checkNotNull(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = ContactNameResolver.INSTANCE.lookupContactName(number);
        String contactName = name != null ? name : "";
        BlockedData.Item item = new BlockedData.Item(number, contactName, System.currentTimeMillis());
        KeyValueStore store = KeyValueStore.factory.create(BlockListRepository.prefsFileName);
        Parcelable parcelable = store.getParcelable(BlockListRepository.blockedDataKey, BlockedData.class, new BlockedData());
        Preconditions.requireNotNull(parcelable);
        BlockedData data = (BlockedData) parcelable;
        // Newest entries go first
        data.items.add(0, item);
        store.putParcelable(BlockListRepository.blockedDataKey, data);
        // The notification setting defaults to true, so the report appears unless the user has
        // turned it off. The notification is then built and posted on the main thread.
        if (KeyValueStore.factory.create(BlockListRepository.prefsFileName).getBoolean(BlockListRepository.showNotificationKey, true)) {
            new Handler(Looper.getMainLooper()).post(CallAssistantUtils::showReportNotification);
        }
    }

    /**
     * Builds and posts a single custom-layout notification whose title carries the number of calls
     * blocked today. On API 26 and above, when the app also targets 26 or higher, it first creates
     * the channel with importance 3 (IMPORTANCE_DEFAULT). The platform allows creating an existing
     * channel again, so this runs on every call.
     */
    public static final void showReportNotification() {
        Context context = CleanApplication.appContext;
        if (Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26) {
            try {
                NotificationChannel channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                NotificationManager manager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (manager != null) {
                    manager.createNotificationChannel(channel);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        NotificationBuilder builder = new NotificationBuilder(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.rawNotification.icon = R.drawable.call_assistant_water_mark;
        // The values 2 and 16 equal Notification.FLAG_ONGOING_EVENT and
        // Notification.FLAG_AUTO_CANCEL.
        builder.setFlag(2, false);
        builder.showWhen = false;
        builder.setFlag(16, true);
        Preconditions.checkExpressionNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<BlockedData.Item> list = BlockListRepository.instance.getBlockedList();
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String today = format.format(new Date(now));
        // Counts entries no more than 86400000 ms (24 hours) old whose formatted time equals the
        // formatted current time. For example, an entry 90000000 ms (25 hours) old stops the loop,
        // and every entry after it in the newest-first list is older still.
        int callBlockCount = 0;
        // The list is newest first, so counting stops at the first entry older than a day
        for (BlockedData.Item item : list) {
            if (now - item.time > 86400000L) {
                break;
            }
            if (Preconditions.areEqual(today, format.format(new Date(item.time)))) {
                callBlockCount++;
            }
        }

        // Forced to at least 1 so the title never shows zero; the notification only follows a
        // recorded block.
        if (callBlockCount == 0) {
            callBlockCount = 1;
        }

        // The layout is filled in below, and tapping its top content view opens MainActivity with
        // the extras set here.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.call_assistant_report_notification);
        Intent intent = new Intent(context, MainActivity.class);
        DimenUtils.addNotificationExtra(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 301 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every report and
        // overwrites its extras instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 301, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setTextViewText(R.id.block_notification_title, context.getString(R.string.call_assistant_report_notification_title, Integer.valueOf(callBlockCount)));
        remoteViews.setImageViewBitmap(R.id.block_notification_icon, UiUtils.toBitmap(ContextColors.getDrawable(context, R.drawable.svg_call_assistant_report_notification_icon)));
        remoteViews.setOnClickPendingIntent(R.id.top_content_view, pendingIntent);
        // Assigning contentView on the raw notification replaces the standard layout with these
        // RemoteViews.
        builder.rawNotification.contentView = remoteViews;
        Notification notification = builder.build();
        Preconditions.checkExpressionNotNull(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger logger = new EventLogger(context);
        Bundle extras = notification.extras;
        // Side-channel notifications are queued instead of being posted directly
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            logger.submit(new EventLogger.Record(logger.context.getPackageName(), 860101, null, notification));
            logger.notificationManager.cancel(null, 860101);
        } else {
            // Both branches use id 860101, so a new report replaces the previous one instead of
            // stacking up.
            logger.notificationManager.notify(null, 860101, notification);
        }
    }

    /**
     * Ends the call only when the number has no contact name and the block-non-contact setting is
     * on; that setting defaults to false. Known contacts let the call ring, and the result of
     * endIncomingCall is ignored.
     */
    public static final void handleIncomingCall(String number) {
        Preconditions.checkNotNull(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String contactName = ContactNameResolver.INSTANCE.lookupContactName(number);
        if (contactName == null && KeyValueStore.factory.create(BlockListRepository.PREFS_NAME)
                .getBoolean(BlockListRepository.KEY_BLOCK_NON_CONTACT, false)) {
            INSTANCE.endIncomingCall(number);
        }

    }

    /**
     * Passes the name, number, time and block flag as four extras and hands the intent to
     * ExternalStarter instead of calling startActivity. CLEAR_TOP with SINGLE_TOP lets an existing
     * report screen be reused rather than stacking a new one.
     */
    public static final void openCallReport(String number, String contactName, boolean isBlocked, long time) {
        Context context = CleanApplication.appContext;
        Intent intent = new Intent(context, CallReportActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), contactName);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), isBlocked);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Preconditions.checkExpressionNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExternalStarter.startExternalStarter(context, intent);
    }
}
