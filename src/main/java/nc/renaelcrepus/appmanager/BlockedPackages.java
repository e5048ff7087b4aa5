/*
 * Keeps a stored list of package names whose notifications count as blocked, plus a few flags, in
 * a KeyValueStore opened once in the static initializer. The list is stored as one string joined
 * with SEPARATOR. loadPackages reads and splits it, and on the first read with nothing stored it
 * builds the list from installed packages found in KNOWN_PACKAGES plus the app's own package.
 * buildSelection turns that list into the selection text shared by queryPackageNames,
 * countBlockedNotifications, queryNotifications and refreshBlockedCount, so any change to the list
 * changes what those queries return. addPackage, removePackage and setEnabled write the store and
 * then notify content URIs so observers reload. executeAsync runs refreshBlockedCount on a pool
 * thread, and that method posts saveCountAndList back to the main looper, which then runs the
 * caller's Runnable.
 */
package nc.renaelcrepus.appmanager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;

/**
 * Holds only static members. Every method reaches CleanApplication.appContext, either directly or
 * through loadPackages, so the application context must be set before any call.
 */
public final class BlockedPackages {
    /**
     * KEY_PAUSED and PUSH_ENABLED_KEY below are both assigned this value, so those two names read
     * and write the same stored entry.
     */
    public static final String ENCODED_KEY_A = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Names a second store, opened in saveCountAndList, that holds the refreshed count and package
     * list apart from prefs.
     */
    public static final String ENCODED_KEY_B = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Key for the blocked package list, stored as one SEPARATOR-joined string. loadPackages reads
     * it and writes it when it seeds the list; addPackage and removePackage write it.
     */
    public static final String PACKAGES_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Boolean flag read by isEnabled, which returns false when it was never set, and written by
     * setEnabled.
     */
    public static final String ENABLED_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Written by setAutoSync and also exposed as KEY_AUTO_SYNC; no method in this class reads it.
     */
    public static final String SYNC_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ENCODED_KEY_C = StringDecoder.decode(new byte[]{}, new byte[]{});
    // The names the callers use: the push notice is on while the blocked list is not in front.
    public static final String KEY_AUTO_SYNC = SYNC_KEY, KEY_PAUSED = ENCODED_KEY_A, PUSH_ENABLED_KEY = ENCODED_KEY_A;
    /**
     * In this class it is used only in saveCountAndList, as the key under which the blocked count
     * is stored in the ENCODED_KEY_B store; it is never passed to a query.
     */
    public static final String SELECTION;
    /**
     * Key under which saveCountAndList stores the joined package list in the ENCODED_KEY_B store.
     */
    public static final String SOURCE_KEY;
    /**
     * setEnabled(true) sets this to true only when the notification listener is enabled. Nothing
     * here sets it back to false.
     */
    public static final String AUTO_ENABLE_KEY;
    /**
     * Holds a long written by setTimestamp; getTimestamp returns -1 until it has been written.
     */
    public static final String TIMESTAMP_KEY;
    /**
     * The same string both joins and splits the stored package list, and it also joins the list
     * saved by refreshBlockedCount. The two must match or stored lists will not read back as the
     * same entries.
     */
    public static final String SEPARATOR;
    /**
     * Used only when loadPackages seeds an empty list: an installed package is added only if it
     * appears here.
     */
    public static final ArrayList<String> KNOWN_PACKAGES;
    /**
     * Opened once with factory.get at the end of the static block. It holds every value in this
     * class except the count and list written by saveCountAndList.
     */
    public static final KeyValueStore prefs;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        SELECTION = StringDecoder.decode(new byte[]{}, new byte[]{});
        SOURCE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        AUTO_ENABLE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TIMESTAMP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Entries are added in order; KNOWN_PACKAGES is only ever tested with contains, so their
        // order has no effect.
        ArrayList<String> list = new ArrayList<>();
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        KNOWN_PACKAGES = list;
        ArrayList<String> otherPackages = new ArrayList<>();
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Opened last in the static initializer. The first call to any static method runs the
        // whole block, so the lists are built and the store is opened before that call's body
        // runs.
        prefs = KeyValueStore.factory.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns false until setEnabled has stored a value.
     */
    public static final boolean isEnabled() {
        return prefs.getBoolean(ENABLED_KEY, false);
    }

    /**
     * Queries the provider's list URI with the package-list selection and the seven-day cutoff,
     * then reads one string column from each row, in the row order the query returns. A query that
     * throws or returns a null cursor gives an empty list. An exception while the rows are read is
     * not caught here, so it reaches the caller after the cursor is closed.
     */
    public static final ArrayList<String> queryPackageNames(boolean selectEnabled) {
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor;
        try {
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context appContext = CleanApplication.appContext;
            Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The single selection argument is the millisecond cutoff from
            // DateUtils.getEndOfDayMillisDaysAgo(7), passed as a decimal string. Every provider
            // and database query in this class uses the same cutoff, so all counts and lists cover
            // the same window.
            cursor = contentResolver.query(uriFactory.getListUri(appContext), new String[]{}, buildSelection(selectEnabled), new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))}, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            // The failure is logged and printed, and the cursor is set to null, so the method
            // returns an empty list instead of throwing.
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            e.printStackTrace();
            cursor = null;
        }
        // ContentResolver.query may return null, for example when no provider answers the URI, so
        // the result is checked before use.
        if (cursor == null) {
            return arrayList;
        }
        try {
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))));
            }
        } finally {
            // Closes the cursor even when getString throws partway through the rows.
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Writes the flag before the notifyChange, so observers of the blocked URI that read isEnabled
     * see the new value. A null observer argument means every registered observer is told.
     */
    public static final void setEnabled(boolean isEnabled) {
        prefs.putBoolean(ENABLED_KEY, isEnabled);
        ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
        BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
        Context appContext = CleanApplication.appContext;
        Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentResolver.notifyChange(uriFactory.getBlockedUri(appContext), null);
        // Only enabling can set AUTO_ENABLE_KEY, and only while NotificationOrganizerHelper
        // reports the listener as enabled. Disabling leaves that key as it was.
        if (isEnabled) {
            Context listenerContext = CleanApplication.appContext;
            Preconditions.checkNotNull(listenerContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (NotificationOrganizerHelper.isListenerEnabled(listenerContext)) {
                prefs.putBoolean(AUTO_ENABLE_KEY, true);
            }
        }
    }

    /**
     * Reads a count from the first row of the provider's item URI, using the same selection and
     * cutoff as the other queries. It returns 0 in three cases: the query throws, the cursor is
     * null, or there are no rows.
     */
    public static final int countBlockedNotifications(boolean selectEnabled) {
        int emptyCount = 0;
        Cursor cursor;
        try {
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context appContext = CleanApplication.appContext;
            Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cursor = contentResolver.query(uriFactory.getItemUri(appContext), new String[]{}, buildSelection(selectEnabled), new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))}, null);
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            cursor = null;
        }
        if (cursor == null) {
            return 0;
        }
        try {
            // Only the first row is read, and any further rows are ignored. The finally block
            // closes the cursor after the return value has been computed.
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))) : emptyCount;
        } finally {
            cursor.close();
        }
    }

    /**
     * Queries every column (null projection) of the item URI and maps each row to a
     * NotificationInfo. A null package name, text, title or summary becomes "", so callers never
     * receive a null string from these fields.
     */
    public static final ArrayList<NotificationInfo> queryNotifications(boolean selectEnabled) {
        ArrayList<NotificationInfo> arrayList = new ArrayList<>();
        Cursor cursor;
        try {
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context appContext = CleanApplication.appContext;
            Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cursor = contentResolver.query(uriFactory.getItemUri(appContext), null, buildSelection(selectEnabled), new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))}, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            cursor = null;
        }
        if (cursor == null) {
            return arrayList;
        }
        try {
            while (cursor.moveToNext()) {
                NotificationInfo notificationInfo = new NotificationInfo();
                String packageName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (packageName == null) {
                    packageName = "";
                }
                notificationInfo.setPackageName(packageName);
                // sortKey is read as a long, while timestamp below is read with getInt.
                notificationInfo.sortKey = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String text = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (text == null) {
                    text = "";
                }
                notificationInfo.setText(text);
                String title = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (title == null) {
                    title = "";
                }
                notificationInfo.setTitle(title);
                notificationInfo.timestamp = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String summary = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                notificationInfo.setSummary(summary == null ? "" : summary);
                arrayList.add(notificationInfo);
            }
        } catch (Exception e) {
            // A failure while reading rows is logged, and the rows built so far are returned.
            // queryPackageNames does not catch such failures.
            e.printStackTrace();
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        } finally {
            cursor.close();
        }
        return arrayList;
    }

    public static final void executeAsync(Runnable tail) {
        // tail is checked on the caller's thread, so a null Runnable fails before any work is
        // scheduled.
        Preconditions.checkParameterNotNull(tail, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The refresh runs on the shared executor, and tail runs later on the main thread once
        // saveCountAndList has stored the results.
        ThreadPools.EXECUTOR.execute(() -> refreshBlockedCount(tail));
    }

    /**
     * Adds a package only if it is missing, so the stored list never gains a duplicate from this
     * method. If the package is already listed, nothing is written and no URI is notified.
     * loadPackages may seed the list as a side effect of this call.
     */
    public static final void addPackage(String packageName) {
        Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> packages = loadPackages();
        String targetPackage = packageName;
        if (!packages.contains(targetPackage)) {
            packages.add(targetPackage);
            KeyValueStore keyValueStore = prefs;
            String packagesKey = PACKAGES_KEY;
            // Joins the whole list, with the new name at the end, and overwrites the stored
            // string. For example, stored "a" plus added "b" becomes "a", SEPARATOR, "b".
            String joinedPackages = TextUtils.join(SEPARATOR, packages);
            Preconditions.checkNotNull(joinedPackages, StringDecoder.decode(new byte[]{}, new byte[]{}));
            keyValueStore.putString(packagesKey, joinedPackages);
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context appContext = CleanApplication.appContext;
            Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Both notifications come after the store write, so observers that reload through
            // loadPackages see the updated list. Both the notification URI and the root URI are
            // notified.
            contentResolver.notifyChange(uriFactory.getNotificationUri(appContext), null);
            ContentResolver rootResolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory rootUriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context rootContext = CleanApplication.appContext;
            Preconditions.checkNotNull(rootContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            rootResolver.notifyChange(rootUriFactory.getRootUri(rootContext), null);
        }
    }

    /**
     * ArrayList.remove(Object) removes only the first matching entry and returns false when the
     * name is absent; in that case nothing is written or notified.
     */
    public static final void removePackage(String packageName) {
        Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> packages = loadPackages();
        String targetPackage = packageName;
        if (packages.remove(targetPackage)) {
            KeyValueStore keyValueStore = prefs;
            String packagesKey = PACKAGES_KEY;
            // Removing the last package joins an empty list to "". The next loadPackages then
            // treats the store as empty and seeds it again from installed known packages plus the
            // app's own package.
            String joinedPackages = TextUtils.join(SEPARATOR, packages);
            Preconditions.checkNotNull(joinedPackages, StringDecoder.decode(new byte[]{}, new byte[]{}));
            keyValueStore.putString(packagesKey, joinedPackages);
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context appContext = CleanApplication.appContext;
            Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentResolver.notifyChange(uriFactory.getNotificationUri(appContext), null);
            ContentResolver rootResolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory rootUriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context rootContext = CleanApplication.appContext;
            Preconditions.checkNotNull(rootContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            rootResolver.notifyChange(rootUriFactory.getRootUri(rootContext), null);
        }
    }

    /**
     * Returns a new list on every call, so callers can change it without touching the store until
     * they write it back. An empty or missing stored string takes the seeding branch; any other
     * value is split on SEPARATOR.
     */
    public static final ArrayList<String> loadPackages() {
        ArrayList<String> arrayList = new ArrayList<>();
        KeyValueStore keyValueStore = prefs;
        String key = PACKAGES_KEY;
        String stored = "";
        // The default is "" and a null result is also turned into "", so the emptiness check below
        // covers both an unset key and an empty value.
        String savedValue = keyValueStore.getString(key, "");
        if (savedValue != null) {
            stored = savedValue;
        }
        if (TextUtils.isEmpty(stored)) {
            // First run: seed the list with installed packages that are known
            for (String packageName : AppCache.INSTANCE.getPackageNames()) {
                if (KNOWN_PACKAGES.contains(packageName)) {
                    arrayList.add(packageName);
                }
            }
            // The app's own package is added last, unless the known-package scan has already added
            // it, so a seeded list always contains it.
            if (!arrayList.contains(CleanApplication.appContext.getPackageName())) {
                arrayList.add(CleanApplication.appContext.getPackageName());
            }
            KeyValueStore seedStore = prefs;
            String packagesKey = PACKAGES_KEY;
            String joinedPackages = TextUtils.join(SEPARATOR, arrayList);
            Preconditions.checkNotNull(joinedPackages, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The seeded list is written back, so later calls take the split branch unless the
            // list becomes empty again.
            seedStore.putString(packagesKey, joinedPackages);
            return arrayList;
        }
        ArrayList<String> savedPackages = new ArrayList<>();
        // Splits the stored string on SEPARATOR. For example, "a", SEPARATOR, "b" gives ["a",
        // "b"]; the remaining arguments are passed as they stand.
        savedPackages.addAll(StringUtils.split(stored, new String[]{SEPARATOR}, false, 0, 6));
        return savedPackages;
    }

    /**
     * With selectEnabled true it returns one fixed string and does not read the package list.
     * Otherwise it builds text from the stored packages. The names are written into the text
     * itself, so the cutoff is the only selection argument callers bind.
     */
    public static final String buildSelection(boolean selectEnabled) {
        if (selectEnabled) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        ArrayList<String> packages = loadPackages();
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!packages.isEmpty()) {
            // The first package is added in single quotes. The loop below appends a decoded piece,
            // a name and a closing quote for every package, the first one included.
            selection = selection + "'" + packages.get(0) + "'";
        }
        for (String packageName : packages) {
            // Tracing packages [p, q]: after the first step the text is prefix + "'p'"; the loop
            // then appends piece + "p'" and piece + "q'". An empty list skips both steps and
            // leaves only prefix plus suffix.
            selection = new StringBuilder(selection).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(packageName).append('\'').toString();
        }
        // The fixed closing string is appended through Preconditions.concat after all packages
        // have been added.
        return Preconditions.concat(selection, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs two JunkRecordDatabase queries: the first gives a count, the second gives a list of
     * strings. Both use the same selection and cutoff. A failing query falls back to 0 or to an
     * empty list, so the method always posts a result.
     */
    public static final void refreshBlockedCount(Runnable tail) {
        Preconditions.checkParameterNotNull(tail, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The selection is built once, so both queries see the same package list even if the store
        // changes between them.
        String selection = buildSelection(false);
        Cursor cursor;
        try {
            cursor = JunkRecordDatabase.INSTANCE.queryRecords(new String[]{}, selection, new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))}, "", "", "", StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        int blockedCount;
        if (cursor != null) {
            try {
                // The count is 0 when there is no first row or reading it throws; the finally
                // block still closes the cursor.
                blockedCount = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))) : 0;
            } catch (Exception e) {
                e.printStackTrace();
                blockedCount = 0;
            } finally {
                cursor.close();
            }
        } else {
            blockedCount = 0;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor listCursor;
        try {
            listCursor = JunkRecordDatabase.INSTANCE.queryRecords(new String[]{}, selection, new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))}, StringDecoder.decode(new byte[]{}, new byte[]{}), "", StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            listCursor = null;
        }
        if (listCursor != null) {
            try {
                while (listCursor.moveToNext()) {
                    // If reading throws partway, the names collected so far are kept and still
                    // saved.
                    arrayList.add(listCursor.getString(listCursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                listCursor.close();
            }
        }
        // Joined with the same SEPARATOR as the stored package list, so the saved value can be
        // split the same way.
        String joinedPackages = TextUtils.join(SEPARATOR, arrayList);
        // blockedCount is assigned in more than one branch, so it is not effectively final; the
        // lambda needs this final copy.
        int count = blockedCount;
        // Posting to the main looper makes saveCountAndList, and so tail, run on the main thread,
        // not on the executor thread.
        new Handler(Looper.getMainLooper()).post(() -> saveCountAndList(count, joinedPackages, tail));
    }

    /**
     * Stored as a long; getTimestamp returns -1 until this has been called.
     */
    public static final void setTimestamp(long timestamp) {
        prefs.putLong(TIMESTAMP_KEY, timestamp);
    }

    /**
     * Opens the ENCODED_KEY_B store on each call and writes the count and then the list. tail runs
     * only after both writes, so it can read the new values.
     */
    public static final void saveCountAndList(int count, String packageList, Runnable tail) {
        Preconditions.checkParameterNotNull(tail, StringDecoder.decode(new byte[]{}, new byte[]{}));
        KeyValueStore blockedPackagesPrefs = KeyValueStore.factory.open(ENCODED_KEY_B);
        blockedPackagesPrefs.putInt(SELECTION, count);
        String key = SOURCE_KEY;
        Preconditions.checkNotNull(packageList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackagesPrefs.putString(key, packageList);
        // tail runs on the thread that called this method, which is the main thread when the call
        // comes through executeAsync.
        tail.run();
    }

    /**
     * Only stores the flag; it sends no change notification, unlike setEnabled.
     */
    public static final void setAutoSync(boolean autoSync) {
        prefs.putBoolean(SYNC_KEY, autoSync);
    }

    public static final long getTimestamp() {
        // -1 is the unset marker; a real stored timestamp is expected to be at or above zero.
        return prefs.getLong(TIMESTAMP_KEY, -1L);
    }

    /**
     * Copies the result of loadPackages into a new list, so the first call may seed and write the
     * store as a side effect.
     */
    public static final ArrayList<String> getPackages() {
        ArrayList<String> packages = new ArrayList<>();
        packages.addAll(loadPackages());
        return packages;
    }
}
