/*
 * Stores the last scan time and the last boost time as longs in one private SharedPreferences
 * file, through a single shared instance. appContext is a static field that must be set before
 * either setter is called.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class ScanTimePrefs {
  public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

  public static final String KEY_SCAN_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});

  public static final String KEY_BOOST_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});

  /**
   * Set from outside before first use; both setters throw an uninitialized-property exception
   * while it is null rather than writing anything.
   */
  public static Context appContext;

  public static final ScanTimePrefs INSTANCE;

  static {
    INSTANCE = new ScanTimePrefs();
  }

  public final void setScanTime(long time) {
    Context context = appContext;
    if (context == null) {
      Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }
    // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at once and writes to disk
    // in the background, so the setter returns without waiting for storage.
    SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
    editor.putLong(KEY_SCAN_TIME, time);
    editor.apply();
  }

  public final void setBoostTime(long time) {
    Context context = appContext;
    if (context == null) {
      Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }
    // Same file as setScanTime with a different key, so the two times are stored side by side and
    // do not overwrite each other.
    SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
    editor.putLong(KEY_BOOST_TIME, time);
    editor.apply();
  }

}
