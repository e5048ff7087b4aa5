/*
 * A content provider that stores nothing and answers every request with a fixed empty result.
 * onCreate reports success. call hands back an empty Bundle, getType, insert and query return
 * null, and update and delete report zero rows. Every method except onCreate first passes its
 * required argument to Preconditions.checkNotNullParameter. No state is kept between calls.
 */
package com.oh.app.userpresent;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Preconditions;

public final class UserPresentProvider extends ContentProvider {
	static {
		// Runs once when the class is first loaded, and its result is discarded.
		StringDecoder.decode(new byte[]{}, new byte[]{});
	}
	
	@Override
	public boolean onCreate() {
		// Returning true tells the platform that the provider started; nothing is set up here.
		return true;
	}
	
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Preconditions.checkNotNullParameter(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// A new empty Bundle on every call, whatever method, arg or extras hold.
		return new Bundle();
	}
	
	@Override
	public String getType(Uri uri) {
		Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// Always null, so no MIME type is reported for any uri.
		return null;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
		return null;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
	                    String sortOrder) {
		Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// Callers get null rather than an empty Cursor, so they must handle null.
		return null;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// Zero rows reported as changed, and values are ignored.
		return 0;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// Zero rows reported as deleted.
		return 0;
	}
}
