package nc.renaelcrepus.appmanager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;

public final class BlockedPackages {
    public static final String ENCODED_KEY_A = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ENCODED_KEY_B = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PACKAGES_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ENABLED_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SYNC_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ENCODED_KEY_C = StringDecoder.decode(new byte[]{}, new byte[]{});
    // The names the callers use: the push notice is on while the blocked list is not in front.
    public static final String KEY_AUTO_SYNC = SYNC_KEY, KEY_PAUSED = ENCODED_KEY_A, PUSH_ENABLED_KEY = ENCODED_KEY_A;
    public static final String SELECTION;
    public static final String SOURCE_KEY;
    public static final String AUTO_ENABLE_KEY;
    public static final String TIMESTAMP_KEY;
    public static final String SEPARATOR;
    public static final ArrayList<String> KNOWN_PACKAGES;
    public static final KeyValueStore prefs;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        SELECTION = StringDecoder.decode(new byte[]{}, new byte[]{});
        SOURCE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        AUTO_ENABLE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TIMESTAMP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{});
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
        prefs = KeyValueStore.factory.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final boolean isEnabled() {
        return prefs.getBoolean(ENABLED_KEY, false);
    }

    public static final ArrayList<String> queryPackageNames(boolean selectEnabled) {
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor;
        try {
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context appContext = CleanApplication.appContext;
            Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cursor = contentResolver.query(uriFactory.getListUri(appContext), new String[]{}, buildSelection(selectEnabled), new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))}, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            e.printStackTrace();
            cursor = null;
        }
        if (cursor == null) {
            return arrayList;
        }
        try {
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))));
            }
        } finally {
            cursor.close();
        }
        return arrayList;
    }

    public static final void setEnabled(boolean isEnabled) {
        prefs.putBoolean(ENABLED_KEY, isEnabled);
        ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
        BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
        Context appContext = CleanApplication.appContext;
        Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentResolver.notifyChange(uriFactory.getBlockedUri(appContext), null);
        if (isEnabled) {
            Context appContext2 = CleanApplication.appContext;
            Preconditions.checkNotNull(appContext2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (NotificationOrganizerHelper.isListenerEnabled(appContext2)) {
                prefs.putBoolean(AUTO_ENABLE_KEY, true);
            }
        }
    }

    public static final int countBlockedNotifications(boolean selectEnabled) {
        int i = 0;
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
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))) : i;
        } finally {
            cursor.close();
        }
    }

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
                String string = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (string == null) {
                    string = "";
                }
                notificationInfo.setPackageName(string);
                notificationInfo.sortKey = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String string2 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (string2 == null) {
                    string2 = "";
                }
                notificationInfo.setText(string2);
                String string3 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (string3 == null) {
                    string3 = "";
                }
                notificationInfo.setTitle(string3);
                notificationInfo.timestamp = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String string4 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                notificationInfo.setSummary(string4 == null ? "" : string4);
                arrayList.add(notificationInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        } finally {
            cursor.close();
        }
        return arrayList;
    }

    public static final void executeAsync(Runnable tail) {
        Preconditions.checkParameterNotNull(tail, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ThreadPools.EXECUTOR.execute(() -> refreshBlockedCount(tail));
    }

    public static final void addPackage(String packageName) {
        Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> packages = loadPackages();
        String packageName2 = packageName;
        if (!packages.contains(packageName2)) {
            packages.add(packageName2);
            KeyValueStore keyValueStore = prefs;
            String str = PACKAGES_KEY;
            String join = TextUtils.join(SEPARATOR, packages);
            Preconditions.checkNotNull(join, StringDecoder.decode(new byte[]{}, new byte[]{}));
            keyValueStore.putString(str, join);
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context appContext = CleanApplication.appContext;
            Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentResolver.notifyChange(uriFactory.getNotificationUri(appContext), null);
            ContentResolver contentResolver2 = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory2 = BlockedNotificationProvider.URI_FACTORY;
            Context appContext2 = CleanApplication.appContext;
            Preconditions.checkNotNull(appContext2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentResolver2.notifyChange(uriFactory2.getRootUri(appContext2), null);
        }
    }

    public static final void removePackage(String packageName) {
        Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> packages = loadPackages();
        String packageName2 = packageName;
        if (packages.remove(packageName2)) {
            KeyValueStore keyValueStore = prefs;
            String str = PACKAGES_KEY;
            String join = TextUtils.join(SEPARATOR, packages);
            Preconditions.checkNotNull(join, StringDecoder.decode(new byte[]{}, new byte[]{}));
            keyValueStore.putString(str, join);
            ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.URI_FACTORY;
            Context appContext = CleanApplication.appContext;
            Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentResolver.notifyChange(uriFactory.getNotificationUri(appContext), null);
            ContentResolver contentResolver2 = CleanApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory2 = BlockedNotificationProvider.URI_FACTORY;
            Context appContext2 = CleanApplication.appContext;
            Preconditions.checkNotNull(appContext2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentResolver2.notifyChange(uriFactory2.getRootUri(appContext2), null);
        }
    }

    public static final ArrayList<String> loadPackages() {
        ArrayList<String> arrayList = new ArrayList<>();
        KeyValueStore keyValueStore = prefs;
        String key = PACKAGES_KEY;
        String stored = "";
        String string = keyValueStore.getString(key, "");
        if (string != null) {
            stored = string;
        }
        if (TextUtils.isEmpty(stored)) {
            // First run: seed the list with installed packages that are known
            for (String str3 : AppCache.INSTANCE.getPackageNames()) {
                if (KNOWN_PACKAGES.contains(str3)) {
                    arrayList.add(str3);
                }
            }
            if (!arrayList.contains(CleanApplication.appContext.getPackageName())) {
                arrayList.add(CleanApplication.appContext.getPackageName());
            }
            KeyValueStore keyValueStore2 = prefs;
            String str5 = PACKAGES_KEY;
            String join = TextUtils.join(SEPARATOR, arrayList);
            Preconditions.checkNotNull(join, StringDecoder.decode(new byte[]{}, new byte[]{}));
            keyValueStore2.putString(str5, join);
            return arrayList;
        }
        ArrayList<String> arrayList4 = new ArrayList<>();
        arrayList4.addAll(StringUtils.split(stored, new String[]{SEPARATOR}, false, 0, 6));
        return arrayList4;
    }

    public static final String buildSelection(boolean z) {
        if (z) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        ArrayList<String> loadPackages = loadPackages();
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!loadPackages.isEmpty()) {
            str = str + "'" + loadPackages.get(0) + "'";
        }
        for (String str4 : loadPackages) {
            str = new StringBuilder(str).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(str4).append('\'').toString();
        }
        return Preconditions.concat(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void refreshBlockedCount(Runnable tail) {
        Preconditions.checkParameterNotNull(tail, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String buildSelection = buildSelection(false);
        Cursor cursor;
        try {
            cursor = JunkRecordDatabase.INSTANCE.queryRecords(new String[]{}, buildSelection, new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))}, "", "", "", StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        int i;
        if (cursor != null) {
            try {
                i = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))) : 0;
            } catch (Exception e) {
                e.printStackTrace();
                i = 0;
            } finally {
                cursor.close();
            }
        } else {
            i = 0;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor2;
        try {
            cursor2 = JunkRecordDatabase.INSTANCE.queryRecords(new String[]{}, buildSelection, new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))}, StringDecoder.decode(new byte[]{}, new byte[]{}), "", StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            cursor2 = null;
        }
        if (cursor2 != null) {
            try {
                while (cursor2.moveToNext()) {
                    arrayList.add(cursor2.getString(cursor2.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor2.close();
            }
        }
        String join = TextUtils.join(SEPARATOR, arrayList);
        int count = i;
        new Handler(Looper.getMainLooper()).post(() -> saveCountAndList(count, join, tail));
    }

    public static final void setTimestamp(long timestamp) {
        prefs.putLong(TIMESTAMP_KEY, timestamp);
    }

    public static final void saveCountAndList(int count, String str, Runnable tail) {
        Preconditions.checkParameterNotNull(tail, StringDecoder.decode(new byte[]{}, new byte[]{}));
        KeyValueStore blockedPackagesPrefs = KeyValueStore.factory.open(ENCODED_KEY_B);
        blockedPackagesPrefs.putInt(SELECTION, count);
        String key = SOURCE_KEY;
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedPackagesPrefs.putString(key, str);
        tail.run();
    }

    public static final void setAutoSync(boolean b) {
        prefs.putBoolean(SYNC_KEY, b);
    }

    public static final long getTimestamp() {
        return prefs.getLong(TIMESTAMP_KEY, -1L);
    }

    public static final ArrayList<String> getPackages() {
        ArrayList<String> packages = new ArrayList<>();
        packages.addAll(loadPackages());
        return packages;
    }
}
