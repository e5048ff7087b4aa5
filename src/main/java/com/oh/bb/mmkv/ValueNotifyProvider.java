/*
 * A content provider that stores and returns no data: query, getType and insert return null, and
 * delete and update return 0. Its one shared UriFactory builds a URI for a key by joining decoded
 * text, the calling context's package name, more decoded text and the key. Each URI therefore
 * carries the app's own package name, so different apps get different URIs for the same key.
 */
package com.oh.bb.mmkv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ValueNotifyProvider extends ContentProvider {

    /**
     * The one factory instance, created once in the static initializer; callers use this instead
     * of making their own.
     */
    public static final UriFactory uriFactory;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        uriFactory = new UriFactory(null);
    }

    public static final class UriFactory {

        public UriFactory(ConstructorMarker marker) {
        }

        /**
         * Builds the URI from four parts, in order: a decoded prefix, the package name from
         * context, a decoded separator, and key as given. For the same context and key the URI is
         * always the same, so a later call finds the same URI again.
         */
        public final Uri buildUri(Context context, String key) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
            Preconditions.checkNotNullExpressionValue(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }
    }

    /**
     * Returning true tells Android the provider loaded; no setup is done here.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null cursor means no rows; the other data methods likewise ignore their arguments
        // after the uri check.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reports zero rows deleted; update below does the same.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }
}
