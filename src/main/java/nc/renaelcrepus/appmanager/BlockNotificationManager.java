/*
 * Keeps one ongoing status-bar notification, posted and cancelled under id 17061, that shows how
 * many notifications are blocked and the icons of the apps they came from. Loading the class does
 * the setup: it runs a command, registers two content observers on the blocked-notification
 * provider and asks for a first refresh. Observers and callers go through refreshNotification. It
 * either cancels the notification on the caller's thread or hands postBlockedNotification to
 * ThreadPools.executor, which builds views with buildContentViews, wraps them in buildNotification
 * and posts them. The shared notificationPosted flag records whether id 17061 was last posted or
 * cancelled, and mainHandler runs the delayed refreshes.
 */
package nc.renaelcrepus.appmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

/**
 * Used as a singleton through INSTANCE, but most entry points are static; the static initializer
 * below must finish before any of them can run.
 */
public final class BlockNotificationManager {
    /**
     * Six icon slots in the notification layout, filled left to right by buildContentViews; its
     * length caps how many app icons are shown.
     */
    public static final int[] notificationIconIds;
    /**
     * Main-thread handler used both by the content observers and by the delayed refresh callbacks.
     */
    public static final Handler mainHandler;
    static {
        encodedText = StringDecoder.decode(new byte[]{}, new byte[]{});
        CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // INSTANCE must be assigned before the observers and the final refresh below, because they
        // call methods on it.
        INSTANCE = new BlockNotificationManager();
        notificationIconIds = new int[]{R.id.recentest_notification_icon_0, R.id.recentest_notification_icon_1, R.id.recentest_notification_icon_2, R.id.recentest_notification_icon_3, R.id.recentest_notification_icon_4, R.id.recentest_notification_icon_5};
        // Created before the observers are registered, because each ContentObserver gets this
        // handler and so runs onChange on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // A non-empty first output line of the command turns off the blocked-app push
        String firstLine = null;
        // The reader is closed inside the try and again in finally, so it is also released when
        // readLine throws.
        BufferedReader reader = null;
        try {
            // Runs the command with Runtime.exec and reads only its first line of standard output,
            // through a 1024-character buffer.
            reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{})).getInputStream()), 1024);
            firstLine = reader.readLine();
            reader.close();
        }
        catch(Exception e) {
            // Any failure here, including a missing command, leaves firstLine null, so the push
            // stays allowed.
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        }
        finally {
            if(reader != null) {
                try {
                    reader.close();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Set once at class load. The field declaration further down has no initializer, so this
        // value is not overwritten by the later declaration.
        commandOutputPresent = !TextUtils.isEmpty(((CharSequence)firstLine));
        ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
        BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
        Context context = CleanApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Observes the blocked URI and its descendants; the observer stays registered for the life
        // of the process because nothing unregisters it.
        contentResolver.registerContentObserver(uriFactory.getBlockedUri(context), true, new ContentObserver(mainHandler) {
            @Override  // android.database.ContentObserver
            public void onChange(boolean isChanged) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), isChanged);
                // When BlockedPackages reports the feature as off, all stored items are deleted
                // before the refresh, so the counts read afterwards drop to zero.
                if(!BlockedPackages.isEnabled()) {
                    // The delete runs on the executor rather than on the main thread that
                    // delivered onChange.
                    ThreadPools.executor.execute(() -> {
                        ContentResolver resolver = CleanApplication.appContext.getContentResolver();
                        BlockedNotificationProvider.UriFactory factory = BlockedNotificationProvider.URI_FACTORY;
                        Context appContext = CleanApplication.appContext;
                        Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        int deletedCount = resolver.delete(factory.getItemUri(appContext), null, null);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), deletedCount);
                        // Refreshes with false, so a change to the blocked list never triggers the
                        // per-app push view.
                        BlockNotificationManager.INSTANCE.refreshNotification(false);
                    });
                    return;
                }

                // With the feature on, only the bar is redrawn from the current counts, without
                // the push view.
                BlockNotificationManager.INSTANCE.refreshNotification(false);
            }
        });
        ContentResolver itemResolver = CleanApplication.appContext.getContentResolver();
        BlockedNotificationProvider.UriFactory itemUriFactory = BlockedNotificationProvider.URI_FACTORY;
        Context itemContext = CleanApplication.appContext;
        Preconditions.checkNotNull(itemContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Second observer, on the item URI, that reacts to individual blocked notifications being
        // stored or removed.
        itemResolver.registerContentObserver(itemUriFactory.getItemUri(itemContext), true, new ContentObserver(mainHandler) {
            @Override  // android.database.ContentObserver
            public void onChange(boolean isChanged) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), isChanged);
                if(!BlockedPackages.isEnabled()) {
                    // Cancels only if this class last posted id 17061, then clears the flag so
                    // later changes skip the cancel.
                    if(BlockNotificationManager.notificationPosted) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Object systemService = CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(systemService == null) {
                            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        ((NotificationManager)systemService).cancel(17061);
                        BlockNotificationManager.notificationPosted = false;
                    }

                    return;
                }

                // Passes true, so each newly stored item may show the push view, subject to the
                // checks in postBlockedNotification.
                BlockNotificationManager.INSTANCE.refreshNotification(true);
            }
        });
        // Draws the notification once at class load from whatever the provider already holds.
        BlockNotificationManager.INSTANCE.refreshNotification(false);
    }

    /**
     * True when the startup command printed a non-empty first line; while true,
     * postBlockedNotification never builds the push view.
     */
    public static boolean commandOutputPresent;
    public static final String encodedText;
    public static final String CHANNEL_ID;
    public static final BlockNotificationManager INSTANCE;
    /**
     * Written by every post and cancel path here and read by the item observer to decide whether a
     * cancel is needed; it is written from both the executor and the main thread.
     */
    public static boolean notificationPosted;

    /**
     * Runs on the executor. It builds an optional expanded push view for the app of the first
     * queried notification, then always rebuilds and posts the bar view with the same total count.
     */
    public static final void postBlockedNotification(boolean shouldPost) {
        int allCount = BlockedPackages.countBlockedNotifications(false);
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), allCount);
        RemoteViews pushViews = null;
        // The push needs all four conditions: no startup command output, a caller asking for it,
        // at least one blocked notification, and the push preference (default true) not turned
        // off.
        if(!BlockNotificationManager.commandOutputPresent && shouldPost && allCount > 0 && BlockedPackages.prefs.getBoolean(BlockedPackages.PUSH_ENABLED_KEY, true)) {
            ArrayList<NotificationInfo> notifications = BlockedPackages.queryNotifications(false);
            // The app used is that of the first entry in the query; an empty list gives an empty
            // package name, which then matches no entry and gives a count of zero.
            String packageName = notifications.isEmpty() ? "" : notifications.get(0).packageName;
            Iterator<NotificationInfo> iterator = notifications.iterator();
            int packageCount = 0;
            // Counts how many queried notifications share the first entry's package; for example,
            // entries from A, A, B, A give a packageCount of 3.
            while(iterator.hasNext()) {
                if(TextUtils.equals(((CharSequence)packageName), iterator.next().packageName)) {
                    ++packageCount;
                }
            }

            // Push on the first blocked notification of the app and then on every fourth one
            if(packageCount == 1 || packageCount % 4 == 0) {
                Context context = CleanApplication.appContext;
                // With the push gate, a count of 1, 4, 8 or 12 builds this view, while 2, 3, 5 or
                // 7 leaves pushViews null.
                pushViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_blocked_push);
                Drawable icon = AppCache.INSTANCE.getIcon(packageName);
                Bitmap bitmap = icon == null ? null : BitmapUtils.drawableToBitmap(icon, Bitmap.Config.ARGB_8888);
                pushViews.setImageViewBitmap(R.id.protect_image, bitmap);
                Resources resources = CleanApplication.appContext.getResources();
                // The count is formatted with Locale.ENGLISH so that its digits match the
                // countText computed below, which fixes the span length.
                String formattedCount = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{packageCount}, 1));
                Preconditions.checkNotNull(formattedCount, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The plural form is picked by packageCount, and the message gets the formatted
                // count and the app's label as arguments.
                String message = resources.getQuantityString(R.plurals.notification_one_app_blocked, packageCount, new Object[]{formattedCount, AppCache.INSTANCE.getLabelForPackage(packageName)});
                Preconditions.checkNotNull(message, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SpannableString spannable = new SpannableString(((CharSequence)message));
                String template = CleanApplication.appContext.getResources().getQuantityString(R.plurals.notification_one_app_blocked, packageCount);
                Preconditions.checkNotNull(template, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The span start is searched for in the raw plural template, not in the filled
                // message, so it is only right when nothing before the placeholder changes length
                // once the arguments are filled in.
                int start = StringUtils.indexOf(((CharSequence)template), StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                String countText = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{packageCount}, 1));
                Preconditions.checkNotNull(countText, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // For example, a placeholder found at index 4 with the count 12 gives end = 2 + 4
                // = 6, so characters 4 to 5 of the message are coloured.
                int end = countText.length() + start;
                // The span is skipped when the marker is missing (start is -1), when the count
                // text is empty, or when end is not strictly below the message length.
                if((start >= 0 && start < end) && end < message.length()) {
                    spannable.setSpan(new ForegroundColorSpan(-769226), start, end, 33);
                }

                pushViews.setTextViewText(R.id.block_notifications_empty_textview, ((CharSequence)spannable));
            }
        }

        // The bar view is built whether or not a push view was made, so this method also redraws
        // the plain notification.
        ArrayList<String> packageNames = BlockedPackages.queryPackageNames(false);
        // Passes true for isSummary, so the action button is shown.
        RemoteViews contentViews = BlockNotificationManager.INSTANCE.buildContentViews(allCount, packageNames, true);
        try {
            Notification notification = BlockNotificationManager.INSTANCE.buildNotification(contentViews, pushViews);
            Object systemService = CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            NotificationManager manager = (NotificationManager)systemService;
            // notificationPosted is set only after notify returns; an exception in building or
            // posting is logged and leaves the flag as it was.
            if(notification != null) {
                manager.notify(17061, notification);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BlockNotificationManager.notificationPosted = true;
            }
        }
        catch(Exception e) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            e.printStackTrace();
        }

        // After a push, the notification is redrawn 3 seconds later with shouldPost false, which
        // replaces the expanded push view with the plain one.
        if(pushViews != null) {
            mainHandler.postDelayed(BlockNotificationManager::refreshAfterDelay, 3000L);
        }
    }

    /**
     * Runs postSummaryNotification on the executor so the provider queries stay off the calling
     * thread.
     */
    public static final void postSummaryInBackground() {
        ThreadPools.executor.execute(BlockNotificationManager::postSummaryNotification);
    }

    /**
     * Posts the bar with a highlighted background, then schedules the runnable on the main thread
     * 500 ms later; the runnable is scheduled even when posting fails.
     */
    public static final void postNotificationThenRun(Runnable runnable) {
        Preconditions.checkParameterNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BlockNotificationManager manager = BlockNotificationManager.INSTANCE;
        int allCount = BlockedPackages.countBlockedNotifications(false);
        RemoteViews views = manager.buildContentViews(allCount, BlockedPackages.queryPackageNames(false), true);
        // Calls the view method named by the decoded string on the bar background with a colour
        // resource id as its argument.
        views.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.color.block_notification_highlight_bg);
        try {
            NotificationManager notificationManager = (NotificationManager)CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Notification notification = manager.buildNotification(views, null);
            if(notification != null && notificationManager != null) {
                notificationManager.notify(17061, notification);
                BlockNotificationManager.notificationPosted = true;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        // The delay is counted from the end of the post attempt, not from when the notification
        // appears.
        mainHandler.postDelayed(runnable, 500L);
    }

    /**
     * Same as postNotificationThenRun, but the provider queries and posting run on the executor;
     * the runnable itself still runs on the main thread.
     */
    public static final void runAfterNotificationInBackground(Runnable runnable) {
        Preconditions.checkParameterNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ThreadPools.executor.execute(() -> BlockNotificationManager.postNotificationThenRun(runnable));
    }

    /**
     * Builds the Notification for id 17061 from a collapsed view and an optional expanded view;
     * callers pass the result to NotificationManager.notify.
     */
    public final Notification buildNotification(RemoteViews contentView, RemoteViews bigContentView) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent(CleanApplication.appContext, MainActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 17061 with FLAG_UPDATE_CURRENT. A later PendingIntent with the same code
        // and target activity is the same object, and its extras replace the earlier ones.
        PendingIntent contentIntent = PendingIntent.getActivity(CleanApplication.appContext, 17061, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Context context = CleanApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String contentText = StringDecoder.decode(new byte[]{}, new byte[]{});
        // On API 26 and above, a channel must exist before posting on it; it is created once, with
        // the ID also used as its name and importance 2 (IMPORTANCE_LOW).
        if(Build.VERSION.SDK_INT >= 26) {
            Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            NotificationManager manager = (NotificationManager)systemService;
            if(manager.getNotificationChannel(BlockNotificationManager.CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(BlockNotificationManager.CHANNEL_ID, BlockNotificationManager.CHANNEL_ID, 2));
            }
        }

        NotificationBuilder builder = new NotificationBuilder(context, BlockNotificationManager.CHANNEL_ID);
        // Starts at -1; the value that stays is the 2 set in the try block further down.
        builder.priority = -1;
        builder.contentText = contentText;
        Preconditions.checkNotNull(builder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.contentIntent = contentIntent;
        builder.setFlags(2, true);
        Notification notification = builder.notification;
        notification.icon = R.drawable.notification_organizer_small_icon;
        notification.contentView = contentView;
        // A when of 0 gives the notification a fixed timestamp, so reposting does not move it as
        // if it were new.
        notification.when = 0L;
        // Only the push path gives an expanded view; it also rebuilds the content intent with
        // different extras.
        if(bigContentView != null) {
            Intent pushIntent = new Intent(CleanApplication.appContext, MainActivity.class);
            pushIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            pushIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This reuses request code 17061, so it updates the extras of the PendingIntent
            // created above rather than making a second one.
            builder.contentIntent = PendingIntent.getActivity(CleanApplication.appContext, 17061, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.bigContentView = bigContentView;
        }

        try {
            // This overrides the -1 set earlier, so the built notification carries priority 2.
            builder.priority = 2;
        }
        catch(Exception e) {
            e.printStackTrace();
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        return builder.build();
    }

    /**
     * Single entry point used by the observers and the delayed refreshes; shouldPost is passed on
     * to decide whether the push view may appear.
     */
    public final void refreshNotification(boolean shouldPost) {
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), shouldPost);
        // With the organizer off, the notification is cancelled right away on the calling thread
        // and nothing is queued.
        if(!NotificationOrganizerHelper.isOrganizerEnabled()) {
            NotificationManager manager = (NotificationManager)CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(manager == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
            manager.cancel(17061);
            BlockNotificationManager.notificationPosted = false;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        // Posting goes through the executor because it queries the provider and decodes bitmaps.
        ThreadPools.executor.execute(() -> BlockNotificationManager.postBlockedNotification(shouldPost));
    }

    /**
     * Posts the plain bar, with no push view, on a white selector background.
     */
    public static final void postSummaryNotification() {
        int allCount = BlockedPackages.countBlockedNotifications(false);
        ArrayList<String> packageNames = BlockedPackages.queryPackageNames(false);
        BlockNotificationManager manager = BlockNotificationManager.INSTANCE;
        RemoteViews views = manager.buildContentViews(allCount, packageNames, true);
        // Uses a drawable selector as the background, where postNotificationThenRun uses the
        // highlight colour.
        views.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.drawable.selector_notification_bar_white);
        try {
            NotificationManager notificationManager = (NotificationManager)CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(notificationManager == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            Notification notification = manager.buildNotification(views, null);
            if(notification != null) {
                notificationManager.notify(17061, notification);
                BlockNotificationManager.notificationPosted = true;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        // When nothing is blocked, the notification is redrawn again after one minute through
        // refreshNotification, which also checks whether the organizer is still on.
        if(allCount <= 0) {
            mainHandler.postDelayed(BlockNotificationManager::refreshAfterMinute, 60000L);
        }
    }

    /**
     * Fills the bar layout. With no blocked items it shows only the empty text; otherwise it shows
     * a badge, a highlighted title and up to six app icons.
     */
    public final RemoteViews buildContentViews(int allCount, ArrayList<String> packagesList, boolean isSummary) {
        RemoteViews views = new RemoteViews(CleanApplication.appContext.getPackageName(), R.layout.layout_notification_bar);
        Context context = CleanApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        views.setImageViewBitmap(R.id.protect_image, BitmapUtils.decodeBitmapResource(context, R.drawable.svg_notification_bar_block_icon_blue));
        // The visibility values are View.GONE (8) and View.VISIBLE (0); the empty and non-empty
        // layouts are always set opposite to each other.
        views.setViewVisibility(R.id.block_notifications_not_empty_layout, ((allCount <= 0) ? 8 : 0));
        views.setTextViewText(R.id.block_notifications_empty_textview, CleanApplication.appContext.getString(R.string.block_notification_list_empty));
        views.setViewVisibility(R.id.block_notifications_empty_textview, ((allCount <= 0) ? 0 : 8));
        views.setViewVisibility(R.id.notification_button, (isSummary ? 0 : 8));
        views.setViewVisibility(R.id.notification_icon_red_dot, ((allCount > 0) ? 0 : 8));
        if(isSummary) {
            // The button text depends on whether anything is blocked; it is only set when
            // isSummary makes the button visible.
            String buttonText = CleanApplication.appContext.getString((allCount > 0) ? R.string.clean_immediately : R.string.notification_bar_enter);
            Preconditions.checkNotNull(buttonText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            views.setTextViewText(R.id.notification_button, buttonText);
        }

        if(allCount > 0) {
            String badgeText;
            // Counts of 1 to 99 are formatted with Locale.ENGLISH; 100 and above use one fixed
            // badge text.
            if(allCount < 100) {
                badgeText = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{allCount}, 1));
                Preconditions.checkNotNull(badgeText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            else {
                badgeText = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            views.setTextViewText(R.id.notification_icon_red_dot, ((CharSequence)badgeText));
            Resources resources = CleanApplication.appContext.getResources();
            String titleText = resources.getString(R.string.block_notification_text, new Object[]{allCount});
            SpannableString title = new SpannableString(((CharSequence)titleText));
            // Highlights the first digits of the title, assuming it starts with the count; for
            // example, 42 highlights characters 0 and 1.
            DimenUtils.applyHighlight(title, 0, String.valueOf(allCount).length());
            views.setTextViewText(R.id.block_title_text, ((CharSequence)title));
            // All slots are hidden first, so slots left over from an earlier, longer list do not
            // stay visible.
            for(int iconId : BlockNotificationManager.notificationIconIds) {
                views.setViewVisibility(iconId, 8);
            }

            ArrayList icons = new ArrayList();
            int index;
            // Stops after six packages; on exit, index holds how many packages were tried, which
            // the check at the end of the method uses.
            for(index = 0; index < packagesList.size() && index < BlockNotificationManager.notificationIconIds.length; index++) {
                Object item = packagesList.get(index);
                Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String packageName = (String)item;
                // One package name, given by the decoded constant, gets a fixed drawable; any
                // other package gets its cached app icon.
                Drawable icon = Preconditions.isEqual(packageName, StringDecoder.decode(new byte[]{}, new byte[]{})) ? CleanApplication.appContext.getResources().getDrawable(R.drawable.svg_guide_notification_icon) : AppCache.INSTANCE.getIcon(packageName);
                // Packages without an icon are skipped, so later icons move left and fewer than
                // six slots may be filled.
                if(icon != null) {
                    icons.add(icon);
                }
            }

            int iconCount = icons.size();
            // Slot n shows the n-th icon that was found, not necessarily the n-th package.
            for(int position = 0; position < iconCount; position++) {
                views.setViewVisibility(BlockNotificationManager.notificationIconIds[position], 0);
                int iconViewId = BlockNotificationManager.notificationIconIds[position];
                Drawable icon = (Drawable)icons.get(position);
                Preconditions.checkParameterNotNull(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                views.setImageViewBitmap(iconViewId, BitmapUtils.drawableToBitmap(icon, Bitmap.Config.ARGB_8888));
            }

            // If there are more than six packages and all six icons loaded, the last slot shows a
            // "more" image instead of the sixth app; for example, 8 packages with 6 icons shows 5
            // apps plus the image.
            if(packagesList.size() > BlockNotificationManager.notificationIconIds.length && icons.size() == BlockNotificationManager.notificationIconIds.length) {
                int lastIconId = BlockNotificationManager.notificationIconIds[BlockNotificationManager.notificationIconIds.length - 1];
                Context moreContext = CleanApplication.appContext;
                Preconditions.checkNotNull(moreContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                views.setImageViewBitmap(lastIconId, BitmapUtils.decodeBitmapResource(moreContext, R.drawable.svg_more_horiz_black));
            }

            icons.clear();
            // index reaches six once six packages were tried, even when some had no icon, and then
            // the separate "more" view is shown.
            if(index >= BlockNotificationManager.notificationIconIds.length) {
                views.setViewVisibility(R.id.recentest_notification_icon_more, 0);
            }
        }

        return views;
    }

    /**
     * Scheduled 3 seconds after a push; it passes false, so the push view is not shown again.
     */
    public static final void refreshAfterDelay() {
        BlockNotificationManager.INSTANCE.refreshNotification(false);
    }

    /**
     * Scheduled one minute after a summary with nothing blocked; it goes through the same refresh
     * path.
     */
    public static final void refreshAfterMinute() {
        BlockNotificationManager.INSTANCE.refreshNotification(false);
    }
}
