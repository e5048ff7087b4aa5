/*
 * Exposes app-lock controls through ContentProvider.call, where each incoming method name selects
 * one operation on the shared AppLockManager.INSTANCE singleton. Arguments are read from the
 * extras Bundle as a string, an int mode or a boolean flag. Because the lock state lives in that
 * singleton, every caller of this provider acts on the same state. call hands back a new Bundle to
 * which this code never adds anything, whether a command matched, was ignored or lacked its
 * argument. The query, insert, update, delete and getType methods only pass the Uri to
 * Preconditions.checkNotNull and return 0 or null, so no table data is served.
 */
package com.oh.app.modules.applock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appmanager.AppLockManager;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AppLockProvider extends ContentProvider {
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The method name is checked before the switch takes its hashCode, which would fail on a
        // null name.
        Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle result = new Bundle();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concat(StringDecoder.decode(new byte[]{},
                new byte[]{}), method);
        // Only the two cases that break out of the switch assign this, and both first reject a
        // null value, so it is non-null wherever it is used after the switch.
        String argument;
        // Commands are matched by hash first, then by their exact name
        switch (method.hashCode()) {
            // Distinct strings can share a hash code, so each case also compares the exact name
            // with equals and returns the empty result on a mismatch.
            case -2099036951:
                if (!method.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    return result;
                }
                AppLockManager.INSTANCE.isStarted();
                return result;
            case -1710405344:
                {
                    if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return result;
                    }
                    Integer mode;
                    // Bundle.getInt returns 0 for an absent key, so mode can be null only when
                    // extras itself is null.
                    if (extras == null) {
                        mode = null;
                    } else {
                        mode = extras.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // Only modes 1 and 2 reach setLockMode. For example, a missing key gives 0 and
                    // a value of 3 stays 3, and both fail the inner check and return with no
                    // change.
                    if (mode == null || mode.intValue() != 2) {
                        if (mode == null || mode.intValue() != 1) {
                            return result;
                        }
                        AppLockManager.INSTANCE.setLockMode(1);
                        return result;
                    }
                    AppLockManager.INSTANCE.setLockMode(2);
                    return result;
                }
            // This case and the -230850860 case share the code after the switch: each breaks with
            // a non-null string that is then passed to removeUnlockedPackage.
            case -1516916019:
                // A missing extras Bundle and a missing string key both end the command silently
                // with the empty result.
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null) {
                    return result;
                }
                argument = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (argument == null) {
                    return result;
                }
                break;
            case -1280782911:
                {
                    if (!method.equals(StringDecoder.decode(new byte[]{},
                            new byte[]{})) || extras == null) {
                        return result;
                    }
                    String value = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (value == null) {
                        return result;
                    }
                    // As with the other string commands, the package value is passed on without
                    // any format check here.
                    AppLockManager.INSTANCE.setTempPackage(value);
                    return result;
                }
            case -694753209:
                {
                    if (!method.equals(StringDecoder.decode(new byte[]{},
                            new byte[]{})) || extras == null) {
                        return result;
                    }
                    String value = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (value == null) {
                        return result;
                    }
                    AppLockManager.INSTANCE.setPendingUnlockPackage(value);
                    return result;
                }
            case -308995325:
                {
                    if (!method.equals(StringDecoder.decode(new byte[]{},
                            new byte[]{})) || extras == null) {
                        return result;
                    }
                    String value = extras.getString(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (value == null) {
                        return result;
                    }
                    AppLockManager.INSTANCE.addLockedPackage(value);
                    return result;
                }
            case -230850860:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || extras == null) {
                    return result;
                }
                argument = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (argument == null) {
                    return result;
                }
                break;
            case -142072732:
                {
                    if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return result;
                    }
                    AppLockManager.INSTANCE.refreshState();
                    return result;
                }
            // This case and the 1870749359 case run the same stopIfIdle call under different
            // names.
            case 166453473:
                if (!method.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    return result;
                }
                AppLockManager.INSTANCE.stopIfIdle();
                return result;
            case 287379460:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return result;
                }
                // The flag is false when extras is null, and getBoolean also yields false when the
                // key is absent.
                AppLockManager.INSTANCE.allowTemporarily(extras == null ? false
                        : extras.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
                return result;
            case 1684417036:
                {
                    if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null) {
                        return result;
                    }
                    String value = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (value == null) {
                        return result;
                    }
                    AppLockManager.INSTANCE.addUnlockedPackage(value);
                    return result;
                }
            case 1870749359:
                if (!method.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    return result;
                }
                AppLockManager.INSTANCE.stopIfIdle();
                return result;
            // Unknown method names are ignored rather than raising an error.
            default:
                return result;
        }
        // Only the two breaking cases reach this line, so the argument is always set here.
        AppLockManager.INSTANCE.removeUnlockedPackage(argument);
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No rows are removed, so the count is 0.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No MIME type is reported for any Uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inserts are not stored, and null signals that no new row Uri exists.
        return null;
    }

    @Override
    public boolean onCreate() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Returning true reports to Android that the provider loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Queries return null instead of an empty Cursor, so callers must handle the missing
        // result.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No rows are changed, so the count is 0.
        return 0;
    }
}
