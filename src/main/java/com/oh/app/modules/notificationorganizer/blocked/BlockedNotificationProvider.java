/*
 * Exposes the rows of the JunkRecordDatabase record table to other components through a
 * ContentProvider whose authority is the app's package name joined with AUTHORITY_SUFFIX. onCreate
 * registers two paths in the UriMatcher under codes 3 and 4; query serves both codes, while
 * insert, update and delete act only on code 3. A successful insert, or a delete that removes
 * rows, schedules a change notification through BlockedPackages.executeAsync, which runs
 * notifyBlockedChanged or notifyListChanged to reach observers via the ContentResolver. The nested
 * UriFactory builds the URIs used by those notifiers, each from the package name of the given
 * context.
 */
package com.oh.app.modules.notificationorganizer.blocked;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import nc.renaelcrepus.appmanager.BaseDatabaseHelper;
import nc.renaelcrepus.appmanager.BlockedPackages;
import nc.renaelcrepus.appmanager.BuildFlags;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.JunkRecordDatabase;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Reads CleanApplication.appContext in onCreate and in both notifiers, so that context must be set
 * before the provider is created and before either notifier runs.
 */
public final class BlockedNotificationProvider extends ContentProvider {

    public static final String PATH_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Appended to the package name in onCreate to form the authority that both matcher entries
     * share.
     */
    public static final String AUTHORITY_SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String BLOCKED_PATH;
    public static final String BLOCKED_LIST_PATH;

    public static final UriFactory URI_FACTORY;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // BLOCKED_PATH is registered as match code 3 and BLOCKED_LIST_PATH as code 4 in onCreate.
        BLOCKED_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        BLOCKED_LIST_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        // One shared factory for the whole class; the constructor ignores its marker argument, so
        // null is passed.
        URI_FACTORY = new UriFactory(null);
    }

    // Builds content URIs from the application's package name
    public static final class UriFactory {
        public UriFactory(ConstructorMarker marker) {}

        @NonNull
        public final Uri getRootUri(@NonNull final Context context) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each getter builds its URI the same way, as a decoded prefix, then the context's
            // package name, then a decoded suffix, so URIs built from different contexts differ
            // only in the package part; the check after parsing fails fast if parsing yields null.
            final Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }

        @NonNull
        public final Uri getItemUri(@NonNull final Context context) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }

        @NonNull
        public final Uri getListUri(@NonNull final Context context) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }

        @NonNull
        public final Uri getBlockedUri(@NonNull final Context context) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }

        @NonNull
        public final Uri getNotificationUri(@NonNull final Context context) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }
    }

    /**
     * Filled in onCreate and read by query, insert, delete and update, which rely on onCreate
     * having run first.
     */
    public UriMatcher mUriMatcher;

    /**
     * Announces a change on the item URI with no observer excluded, since the observer argument is
     * null; insert schedules it after a successful write.
     */
    public static final void notifyBlockedChanged() {
        final ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
        final UriFactory uri_FACTORY = BlockedNotificationProvider.URI_FACTORY;
        final Context appContext = CleanApplication.appContext;
        Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentResolver.notifyChange(uri_FACTORY.getItemUri(appContext), null);
    }

    /**
     * Scheduled by delete when at least one row was removed; like notifyBlockedChanged it notifies
     * the URI returned by getItemUri.
     */
    public static final void notifyListChanged() {
        final ContentResolver contentResolver = CleanApplication.appContext.getContentResolver();
        final UriFactory uri_FACTORY = BlockedNotificationProvider.URI_FACTORY;
        final Context appContext = CleanApplication.appContext;
        Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentResolver.notifyChange(uri_FACTORY.getItemUri(appContext), null);
    }

    @Override
    public boolean onCreate() {
        (this.mUriMatcher = new UriMatcher(-1)).addURI(/* authority = */ Preconditions.concat(CleanApplication.appContext.getPackageName(), BlockedNotificationProvider.AUTHORITY_SUFFIX), BlockedNotificationProvider.BLOCKED_PATH, 3);
        this.mUriMatcher.addURI(/* authority = */ Preconditions.concat(CleanApplication.appContext.getPackageName(), BlockedNotificationProvider.AUTHORITY_SUFFIX), BlockedNotificationProvider.BLOCKED_LIST_PATH, 4);
        return true;
    }

    @Nullable
    public Cursor query(@NonNull final Uri uri, @Nullable final String[] projection, @Nullable final String selection, @Nullable final String[] selectionArgs, @Nullable final String sortOrder) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor recordsCursor = null;
        // An unmatched URI leaves recordsCursor null, and the caller receives null instead of an
        // empty cursor.
        switch (this.mUriMatcher.match(uri)) {
            case 3: {
                recordsCursor = JunkRecordDatabase.INSTANCE.queryRecords(projection, selection, selectionArgs, "", "", sortOrder, "");
                break;
            }
            // Same query as code 3 except for the fourth argument, a decoded constant in place of
            // the empty string.
            case 4: {
                recordsCursor = JunkRecordDatabase.INSTANCE.queryRecords(projection, selection, selectionArgs, StringDecoder.decode(new byte[]{}, new byte[]{}), "", sortOrder, "");
                break;
            }
        }
        return recordsCursor;
    }

    @Nullable
    public String getType(@NonNull final Uri uri) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No MIME type is reported for any URI, matched or not.
        return null;
    }

    @Nullable
    public Uri insert(@NonNull final Uri uri, @Nullable final ContentValues contentValues) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Null values or any URI other than code 3 return null without touching the database.
        if (contentValues != null) {
            switch (this.mUriMatcher.match(uri)) {
                case 3: {
                    try {
                        final BaseDatabaseHelper database = JunkRecordDatabase.INSTANCE;
                        Preconditions.checkNotNullParameter(contentValues, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // SQLiteDatabase.insert returns -1 on failure instead of throwing; in
                        // debug builds that is turned into an SQLiteException, which the catch
                        // below prints, and the method then returns null.
                        final long insertRecord = database.getWritableDatabase().insert(JunkRecordDatabase.TABLE_NAME, null, contentValues);
                        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), insertRecord);
                        if (BuildFlags.isDebug() && insertRecord < 0L)
                            throw new SQLiteException(StringDecoder.decode(new byte[]{}, new byte[]{}) + contentValues + StringDecoder.decode(new byte[]{}, new byte[]{}) + uri);
                        BlockedPackages.executeAsync(BlockedNotificationProvider::notifyBlockedChanged);
                        // Appends the new row id as a path segment, so row 42 gives the caller's
                        // URI followed by /42.
                        return ContentUris.withAppendedId(uri, insertRecord);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), ex);
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Returns -1 for any URI other than code 3; for code 3 it returns the number of rows removed,
     * or 0 if the delete throws, since rows keeps its starting value.
     */
    public int delete(@NonNull final Uri uri, @Nullable final String s, @Nullable final String[] array) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(uri).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(s).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String arrayText;
        if (array == null) {
            arrayText = null;
        } else {
            arrayText = Arrays.toString(array);
            Preconditions.checkNotNull(arrayText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        sb.append(arrayText);
        sb.toString();
        switch (this.mUriMatcher.match(uri)) {
            case 3: {
                int rows = 0;
                try {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The caller's selection string and its arguments are handed on as they
                    // arrive.
                    rows = JunkRecordDatabase.INSTANCE.deleteRecordsAndFiles(s, array);
                    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), rows);
                    // Observers hear of the delete only when at least one row went, so a selection
                    // matching nothing sends no notification.
                    if (rows > 0) {
                        BlockedPackages.executeAsync(BlockedNotificationProvider::notifyListChanged);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), ex);
                }
                return rows;
            }
        }
        return -1;
    }

    /**
     * Writes only for code 3 with non-null values, passing the caller's selection and arguments to
     * SQLiteDatabase.update; any exception is printed and swallowed, and no notifier is scheduled
     * here.
     */
    public int update(@NonNull final Uri uri, @Nullable final ContentValues contentValues, @Nullable final String s, @Nullable final String[] array) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (contentValues != null) {
            switch (this.mUriMatcher.match(uri)) {
                case 3: {
                    try {
                        final BaseDatabaseHelper database = JunkRecordDatabase.INSTANCE;
                        Preconditions.checkNotNullParameter(contentValues, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        database.getWritableDatabase().update(JunkRecordDatabase.TABLE_NAME, contentValues, s, array);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
            }
        }
        // The count of updated rows is not kept, so every call returns 0, matched or not.
        return 0;
    }
}
