/*
 * Records launch metadata in the KeyValueStore named PREFS: a first-launch flag, the first version
 * name seen, and the first install timestamp. It also caches the running version name.
 * ensureInitialized runs init once per process through double-checked locking on sInit.
 * CleanApplication.appContext and CleanApplication.instance must be set first. The stored version
 * and install time are written only when absent, so later runs keep the original values.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/** Initializes application launch tracking, version info, and install time. */
public class AppStartup {

  public static final String PREFS = StringDecoder.decode(
      new byte[]{},
      new byte[]{}
  );
  public static final String KEY_IS_FIRST_LAUNCH_APP = StringDecoder.decode(
      new byte[]{},
      new byte[]{}
  );
  public static final String KEY_VERSION = StringDecoder.decode(
      new byte[]{},
      new byte[]{}
  );
  public static final String KEY_INSTALL_TIME = StringDecoder.decode(
      new byte[]{},
      new byte[]{}
  );

  /**
   * sVersion holds the earliest stored version, while sCurrentVersion holds the running one; after
   * an app update the two differ.
   */
  public static String sVersion = null;
  /**
   * 0 means no install time has been read or recorded.
   */
  public static Long sInstallTime = 0L;
  public static String sCurrentVersion = null;
  /**
   * Volatile so the unlocked read in ensureInitialized sees the write made inside the lock.
   */
  public static volatile boolean sInit = false;

  /** Reads version and install time, registers first-launch flag. */
  public static void init() {
    final Context context = CleanApplication.appContext;
    final KeyValueStore prefs = KeyValueStore.factory.get(PREFS);

    // Resolve current version name
    try {
      // Falls back to a decoded default string if the package lookup fails.
      sCurrentVersion = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      sCurrentVersion = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Check first launch
    final String firstLaunchKey = KEY_IS_FIRST_LAUNCH_APP;
    Preconditions.checkParameterNotNull(firstLaunchKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
    boolean firstLaunchExists = false;
    // A null store or any thrown error counts as the key being absent, so the first-launch branch
    // runs again.
    try {
      final MMKV mmkv = prefs.mmkv;
      if (mmkv != null) {
        firstLaunchExists = mmkv.contains(firstLaunchKey);
      }
    } catch (Throwable ignored) {
    }
    // Only the key's presence is checked, not its stored value.
    if (!firstLaunchExists) {
      prefs.putBoolean(KEY_IS_FIRST_LAUNCH_APP, true);

      // Register lifecycle callback to auto-unregister after no activities remain
      final Application app = CleanApplication.instance;
      app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
        // Counts activities created minus activities destroyed, and does nothing else. When the
        // count returns to 0, the callback unregisters itself.
        private int counter = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
          counter++;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
          if (--counter == 0) {
            app.unregisterActivityLifecycleCallbacks(this);
          }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
      });
    }

    // Read stored version
    sVersion = prefs.getString(KEY_VERSION, "");
    // A missing or empty stored version is replaced by the current one, so the stored value stays
    // the first version seen.
    if (TextUtils.isEmpty(sVersion)) {
      sVersion = sCurrentVersion;
      prefs.putString(KEY_VERSION, sVersion);
    }

    // Read install time
    sInstallTime = prefs.getLong(KEY_INSTALL_TIME, 0L);
    // On the first run the current time is stored; later runs read that same value back.
    if (sInstallTime == 0L) {
      sInstallTime = System.currentTimeMillis();
      prefs.putLong(KEY_INSTALL_TIME, sInstallTime);
    }
  }

  /** Thread-safe initialization guard using double-checked locking. */
  public static void ensureInitialized() {
    // Fast path once initialized, with no locking.
    if (sInit) {
      return;
    }
    synchronized (AppStartup.class) {
      if (sInit) {
        return;
      }
      // sInit is set only after init returns, so if init throws, a later call tries again.
      init();
      sInit = true;
    }
  }
}
