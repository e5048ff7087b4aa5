/*
 * Content provider whose only working entry point is call(), where a caller passes an action name
 * and a Bundle. The init action sets a boolean in a key-value store and marks AppState
 * initialized. The track action reads an event name and a flat string array of alternating keys
 * and values, and turns the complete pairs into a map. Tracking is dropped unless the policy has
 * been accepted. The query, insert, update, delete and getType methods return null or zero.
 */
package com.oh.framework.analytics;

import static nc.renaelcrepus.appmanager.StringDecoder.decode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nc.renaelcrepus.appmanager.AppState;
import nc.renaelcrepus.appmanager.BuildFlags;
import nc.renaelcrepus.appmanager.KeyValueStore;

public class AnalyticsProvider extends ContentProvider {

  public static final String authority = decode(new byte[]{}, new byte[]{});

  static {
    decode(new byte[]{}, new byte[]{});
  }

  public static final String trackAction =
      decode(new byte[]{}, new byte[]{});
  public static final String initAction =
      decode(new byte[]{}, new byte[]{});
  public static final String dataKey = decode(new byte[]{}, new byte[]{});
  public static final String pairsKey = decode(new byte[]{}, new byte[]{});

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    return 0;
  }

  @Override public boolean onCreate() {
    return true;
  }

  /**
   * Returns a new Bundle on every path, so callers always get a non-null result. Method names that
   * match neither action fall through to that result.
   */
  @Override public Bundle call(String method, String arg, Bundle extras) {
    decode(new byte[]{},
        new byte[]{});
    Bundle result = new Bundle();
    if (TextUtils.isEmpty(method)) {
      return result;
    }
    if (AnalyticsProvider.initAction.equals(method)) {
      // The store write is skipped while AppState.initialized is true, so repeated init calls
      // write the flag only until it is set.
      if (!AppState.initialized) {
        KeyValueStore.instance.get(decode(new byte[]{}, new byte[]{}))
            .putBoolean(decode(new byte[]{}, new byte[]{}), true);
        if (!AppState.initialized) {
          AppState.initialized = true;
        }
      }
    } else if (AnalyticsProvider.trackAction.equals(method)) {
      // Events are ignored before the policy is accepted, and also when extras are missing or the
      // event name is null or empty.
      if (!AppState.isPolicyAccepted) return result;
      if (extras == null) return result;
      String eventName = extras.getString(AnalyticsProvider.dataKey, null);
      if (TextUtils.isEmpty(eventName)) {
        return result;
      }
      String[] eventPairs = extras.getStringArray(AnalyticsProvider.pairsKey);
      Map<String, String> eventPropsMap = null;
      if (eventPairs != null) {
        // Example: 5 entries give pairsMapSize 4, so pairs (0,1) and (2,3) are stored and the
        // trailing key at index 4 is dropped. A single entry gives 0, and the map stays null.
        int pairsSize = eventPairs.length;
        // Only complete key/value pairs are used
        int pairsMapSize = pairsSize - pairsSize % 2;
        if (pairsMapSize > 0) {
          // Capacity is the pair count plus one. A duplicate key keeps the value of its later
          // pair.
          eventPropsMap = new HashMap<>(pairsMapSize / 2 + 1);
          for (int i = 0; i < pairsMapSize; i += 2) {
            eventPropsMap.put(eventPairs[i], eventPairs[i + 1]);
          }
        }
      }
      if (BuildFlags.isDebug()) {
        decode(new byte[]{},
            new byte[]{});
        decode(new byte[]{}, new byte[]{});
        decode(new byte[]{}, new byte[]{});
        if (eventPropsMap != null) {
          Set<String> keySet = eventPropsMap.keySet();
          if (!keySet.isEmpty()) {
            for (String s : keySet) {
              decode(new byte[]{}, new byte[]{});
              decode(new byte[]{}, new byte[]{});
              String s1 = eventPropsMap.get(s);
            }
          }
        }
        decode(new byte[]{}, new byte[]{});
      }
    }
    return result;
  }
}
