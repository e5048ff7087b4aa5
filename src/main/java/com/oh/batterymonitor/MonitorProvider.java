/*
 * A ContentProvider that serves as a handoff point: its data methods do nothing and return 0 or
 * null, while call() returns a Bundle holding the BatteryMonitor.INSTANCE binder when the expected
 * method name is given. A client can get that binder through ContentResolver.call with the same
 * name and key. onCreate stores the provider's context in the static ScanTimePrefs.appContext
 * field, so code reading that field depends on the provider having been created first.
 */
package com.oh.batterymonitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appmanager.BatteryMonitor;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ScanTimePrefs;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class MonitorProvider extends ContentProvider {
    static {
        // Result is discarded
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The method name that call() compares against, and the Bundle key under which the binder is
     * stored; clients must use these same two values.
     */
    public static final String BINDER_METHOD_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String BINDER_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final Companion COMPANION = new Companion(null);

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String str, String[] strArr) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override // android.content.ContentProvider
    public Bundle call(String str, String str2, Bundle bundle) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Every call gets a new Bundle, which is empty when the method name does not match, so
        // callers must check for the binder instead of expecting null.
        Bundle bundle2 = new Bundle();
        if (Preconditions.areEqual(BINDER_METHOD_NAME, str)) {
            // putBinder takes an IBinder, so the monitor instance itself is the binder handed out.
            bundle2.putBinder(BINDER_KEY, BatteryMonitor.INSTANCE);
        }
        return bundle2;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        Context context = getContext();
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Providers are created before Application.onCreate, so this field is set early during
        // process start-up.
        ScanTimePrefs.appContext = context;
        // Returning true reports that the provider loaded successfully.
        return true;
    }

    public static final class Companion {
        public Companion(ConstructorMarker constructorMarker) {
        }
    }
}
