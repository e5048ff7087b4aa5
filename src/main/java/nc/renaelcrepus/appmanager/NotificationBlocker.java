/*
 * Keeps a list of blocked package names and plugs into NotificationOrganizerService as both a
 * posted-notification filter and a removal listener. The single instance is built when the class
 * loads. Its constructor loads the list, watches BlockedNotificationProvider so the list reloads
 * on change, prunes old saved rows on a background thread and registers a
 * NotificationOrganizerReceiver. When a notification is posted and blocking is enabled,
 * PostedListener cancels it, shows a throttled toast and saves its title and text to the provider
 * on a worker thread. Both listeners read ignoredPackages, which the content observer replaces as
 * the provider changes.
 */
package nc.renaelcrepus.appmanager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerReceiver;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationBlocker {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created eagerly in the static initializer, so the constructor's side effects (listener
     * registration, observer, receiver, cleanup thread) happen on first use of the class.
     */
    public static volatile NotificationBlocker instance = new NotificationBlocker();
    /**
     * A copy-on-write list lets the listener callbacks iterate or call contains while the observer
     * thread replaces the contents.
     */
    public final CopyOnWriteArrayList<String> ignoredPackages;
    /**
     * Built with a null Handler, so onChange is delivered on a binder thread rather than a looper
     * thread.
     */
    public ContentObserver blockedObserver;
    public final PostedListener postedListener;
    public final RemovedListener removedListener;

    public static final class Companion {
        public Companion(ConstructorMarker marker) { }

    }

    public NotificationBlocker() {
        super();
        this.ignoredPackages = new CopyOnWriteArrayList<String>();
        this.blockedObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // Only a non-empty result replaces the list; if the reload returns nothing, the
                // previous set of packages stays in force.
                ArrayList<String> packages = BlockedPackages.getPackages();
                if (!packages.isEmpty()) {
                    NotificationBlocker.this.ignoredPackages.clear();
                    NotificationBlocker.this.ignoredPackages.addAll(packages);
                }

            }
        };
        this.postedListener = new PostedListener();
        this.removedListener = new RemovedListener();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // If the notification service is not running, it is re-enabled at once and again after
        // 3000 ms. new Handler() binds to the constructing thread's Looper, so that thread must
        // have one.
        boolean isNotificationServiceRunning = NotificationServiceUtils.isNotificationServiceRunning();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), isNotificationServiceRunning);
        if (!isNotificationServiceRunning) {
            NotificationServiceUtils.reenableNotificationService();
            (new Handler()).postDelayed((Runnable)NotificationBlocker::restartNotificationService, 3000L);
        }

        // The contains checks keep the shared static lists free of duplicates, so each listener is
        // called once per event even if registration runs again.
        NotificationOrganizerService.NotificationFilter filter = this.postedListener;
        if (!NotificationOrganizerService.filters.contains(filter)) {
            NotificationOrganizerService.filters.add(filter);
        }
        NotificationOrganizerService.RemovalListener removalListener = this.removedListener;
        if (!NotificationOrganizerService.removalListeners.contains(removalListener)) {
            NotificationOrganizerService.removalListeners.add(removalListener);
        }
        // Starts from the stored list; later changes arrive through blockedObserver.
        this.ignoredPackages.clear();
        this.ignoredPackages.addAll(BlockedPackages.loadPackages());
        // notifyForDescendants is true, so changes on item URIs under the root, as well as the
        // root itself, reach blockedObserver.
        CleanApplication.appContext.getContentResolver().registerContentObserver(BlockedNotificationProvider.URI_FACTORY.getRootUri(CleanApplication.appContext), true, this.blockedObserver);
        // Old rows are deleted at priority 1, the lowest thread priority, so the cleanup does not
        // compete with the work of building the instance.
        Thread thread = new Thread((Runnable)NotificationBlocker::clearBlocked);
        thread.setPriority(1);
        thread.start();
        // When blocking is already enabled, the auto-enable preference is set to true.
        if (BlockedPackages.isEnabled()) {
            BlockedPackages.prefs.putBoolean(BlockedPackages.AUTO_ENABLE_KEY, true);
        }

        // The receiver is registered only on API 26 and above. From API 33 the
        // RECEIVER_NOT_EXPORTED flag keeps other apps from sending it broadcasts.
        if (Build.VERSION.SDK_INT >= 26) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Build.VERSION.SDK_INT >= 33) {
                CleanApplication.appContext.registerReceiver(new NotificationOrganizerReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                CleanApplication.appContext.registerReceiver(new NotificationOrganizerReceiver(), intentFilter);
            }
        }

    }

    /**
     * Deletes saved rows from the item URI. The single selection argument is the end of the day
     * seven days ago, in milliseconds. An IllegalArgumentException from the provider is printed
     * and swallowed, so the cleanup thread ends quietly.
     */
    public static final void clearBlocked() {
        try {
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            Context context = CleanApplication.appContext;
            int deleted = contentResolver.delete(BlockedNotificationProvider.URI_FACTORY.getItemUri(context),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))});
            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), deleted);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * Run 3000 ms after construction when the service was found stopped; it re-enables the service
     * a second time and checks the running state again.
     */
    public static final void restartNotificationService() {
        NotificationServiceUtils.reenableNotificationService();
        boolean isNotificationServiceRunning = NotificationServiceUtils.isNotificationServiceRunning();
        Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), isNotificationServiceRunning);
    }

    /**
     * Reacts only to removed notifications whose package is non-empty and in ignoredPackages. For
     * those it calls notifyChange on a URI built from this app's package name, with no observer
     * excluded.
     */
    public class RemovedListener implements NotificationOrganizerService.RemovalListener {
        @Override
        public void onRemoved(StatusBarNotification notification) {
            if (!TextUtils.isEmpty(notification.getPackageName()) && NotificationBlocker.this.ignoredPackages.contains(notification.getPackageName())) {
                ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
                String path = CleanApplication.appContext.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{});
                Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + path);
                contentResolver.notifyChange(uri, (ContentObserver)null);
            }

        }
    }

    /**
     * Decides what happens to each posted notification, in this order: packages in
     * ignoredPackages, then the enabled flag, then empty content, then cancellation.
     */
    public class PostedListener implements NotificationOrganizerService.NotificationFilter {
        @Override
        public boolean accept(StatusBarNotification notification) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // A listed package only triggers notifyChange on the provider root, which also reaches
            // blockedObserver and reloads the list; it returns false without cancelling. An empty
            // or null package name skips this branch.
            if (!TextUtils.isEmpty(notification.getPackageName()) && NotificationBlocker.this.ignoredPackages.contains(notification.getPackageName())) {
                CleanApplication.appContext.getContentResolver().notifyChange(BlockedNotificationProvider.URI_FACTORY.getRootUri(CleanApplication.appContext), (ContentObserver)null);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            } else if (!BlockedPackages.isEnabled()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            } else {
                final NotificationInfo info = NotificationOrganizerService.HELPER.createInfo(notification);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), info);
                // A notification with neither title nor text is left alone and returns false.
                if (TextUtils.isEmpty(info.title) && TextUtils.isEmpty(info.text)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return false;
                } else {
                    // When subText is set, it is passed as the key to cancelNotification(String);
                    // a SecurityException there is printed and processing continues. Otherwise the
                    // cancel uses package, groupKey as the tag, and notification id.
                    if (!TextUtils.isEmpty(info.subText)) {
                        try {
                            NotificationListenerService service = NotificationOrganizerService.instance;
                            service.cancelNotification(info.subText);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        }
                    } else {
                        NotificationListenerService service = NotificationOrganizerService.instance;
                        service.cancelNotification(info.packageName, info.groupKey, info.notificationId);
                    }

                    // The notice is shown at most once every 10 seconds.
                    long lastTs = BlockedPackages.getTimestamp();
                    // -1 means no toast has been shown yet. Example: last toast at 1000 ms; a
                    // block at 8000 ms gives 7000, which is not over 10000, so no toast; a block
                    // at 12000 ms gives 11000, so a toast is shown and 12000 is stored.
                    if (lastTs == -1L || System.currentTimeMillis() - lastTs > (long)10000) {
                        BlockedPackages.setTimestamp(System.currentTimeMillis());
                        // The toast is posted to the main looper because accept may run on a
                        // thread without one.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismiss(info);
                            }
                        });
                    }

                    (new Thread(() -> saveNotification(info))).start();
                    // The provider insert runs on its own thread so accept returns without waiting
                    // for it; true is returned whether or not the save succeeds.
                    return true;
                }
            }
        }

        /**
         * Shows the blocked-notification toast for the package; it is only reached through the
         * main-looper post in accept.
         */
        public final void dismiss(NotificationInfo info) {
            NotificationOrganizerHelper.showBlockedToast(info.packageName);
        }

        /**
         * Inserts the package name, title, text and summary as one row. An
         * IllegalArgumentException leaves uri null, and then nothing more is done.
         */
        public final void saveNotification(NotificationInfo info) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.packageName);
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.title);
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.text);
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.summary);
            Uri uri = null;

            long newId;
            try {
                ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
                BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
                Context context = CleanApplication.appContext;
                uri = contentResolver.insert(uriFactory.getItemUri(context), values);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            } catch (IllegalArgumentException e) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }

            if (uri == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // parseId reads the row id from the last path segment of the returned URI. Only an
                // id other than -1 is stored in info.timestamp, replacing its previous value.
                newId = ContentUris.parseId(uri);
                if (newId != -1L) {
                    info.timestamp = newId;
                }

                StringDecoder.decode(new byte[]{}, new byte[]{});
                Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), info.timestamp);
            }

        }
    }
}
