/*
 * Locks selected apps by watching which package is in the foreground and asking AppColorCache to
 * put up a lock for it. start() registers a screen broadcast receiver and a top-app listener that
 * TopAppMonitor polls every 100 ms. stop() removes both, hides the overlay and wipes the
 * per-session entries in prefs. All state is held in static fields that the listener, the receiver
 * and the public methods share. In lockMode 1, prefs keeps a delimited list of packages, each with
 * an attempt counter. In lockMode 2, prefs keeps one remembered package. A ScreenMonitor callback,
 * registered once by registerListener, starts locking when its flag is true and stops it when the
 * flag is false.
 */
package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;

public final class AppLockManager {
    /**
     * Set in start() and nulled in stop(); while it is null, isInCall() reports true.
     */
    public static TelephonyManager telephonyManager;
    /**
     * Set to 5 by start(); in mode 1 the screen-off hint toast is shown only while a package's
     * counter is below this limit.
     */
    public static int lockAttemptLimit;
    public static final AppLockManager INSTANCE = new AppLockManager();
    /**
     * Raised by allowTemporarily(true) for 250 s; while it is set, the ScreenMonitor callback
     * exempts a decoded package for 6 s.
     */
    public static final AtomicBoolean timeoutActive = new AtomicBoolean();
    /**
     * Guards start() and stop() so that each one does its work only once per cycle, keeping
     * receiver registration and unregistration paired.
     */
    public static final AtomicBoolean started = new AtomicBoolean();
    /**
     * Set once ScreenMonitor registration succeeds; nothing shown here resets it, so registration
     * happens at most once per process.
     */
    public static final AtomicBoolean hooked = new AtomicBoolean();
    /**
     * Packages the top-app listener lets through; add and remove go through the synchronized
     * methods, and stop() empties it.
     */
    public static final HashSet<String> unlockedPackages = new HashSet<>();
    /**
     * Packages exempt only while isInCall() is true; start() resets it to a single decoded entry.
     */
    public static final ArrayList<String> whitelist = new ArrayList<>();
    /**
     * Opened once at class initialization and shared by every method that reads or writes lock
     * state.
     */
    public static KeyValueStore prefs = KeyValueStore.Companion.open(StringCipher.decode(new byte[]{}, new byte[]{}));
    /**
     * One-shot exemption: the next foreground change that resolves to exactly this package is let
     * through, and the field is reset to "".
     */
    public static String pendingUnlockPackage = "";
    /**
     * One-shot exemption matched as a substring of the lowercased resolved package; it is reset to
     * "" on the first match.
     */
    public static String tempPackage = "";
    /**
     * Only values 1 and 2 have handling; start() overwrites it from RecentStore.getLimit(), and
     * any other value skips the mode step of the listener.
     */
    public static int lockMode = 2;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called with the previous and current top packages and decides whether to lock. Every exit
     * that lets the app through calls invalidateColor(resolved); only a non-empty label reaches
     * setPending. The single exception is the label mismatch at the top, which returns without
     * touching AppColorCache.
     */
    public static final TopAppMonitor.TopAppListener topAppListener = new TopAppMonitor.TopAppListener() {
        @Override
        public void onTopAppChanged(String prev, String curr) {
            // Step 1: 基础解析 - 可能替换 prev
            String resolved = prev;
            // An excluded package is replaced by one fixed decoded name, so that later checks and
            // the lock apply to that name instead.
            if (AppHelper.isExcludedPackage(prev)) {
                resolved = StringCipher.decode(new byte[]{}, new byte[]{});
            } else if (AppHelper.hasPackageLabel(prev)) {
                // A package with a label is acted on only when matchesPackageLabel(prev, curr)
                // holds; otherwise this change is ignored completely.
                if (!AppHelper.matchesPackageLabel(prev, curr)) {
                    return;
                }
                resolved = StringCipher.decode(new byte[]{}, new byte[]{});
            }

            StringCipher.decode(new byte[]{}, new byte[]{});
            StringCipher.decode(new byte[]{}, new byte[]{});

            // Step 3: 空值检查
            if (resolved.length() == 0) {
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
                // An empty resolved name can never be locked, so it is released right away.
                AppColorCache.INSTANCE.invalidateColor(resolved);
                return;
            }

            // Step 4: 根据模式处理
            int mode = lockMode;
            // Mode 2 exempts the one package remembered under a decoded key. Example: stored "a",
            // foreground "a" → allowed; foreground "b" → the stored value is cleared and "b" goes
            // on to the checks below, so a later return to "a" is no longer exempt.
            if (mode != 1) {
                if (mode == 2) {
                    if (TextUtils.equals(prefs.getString(StringCipher.decode(new byte[]{}, new byte[]{}), ""), resolved)) {
                        AppColorCache.INSTANCE.invalidateColor(resolved);
                        StringCipher.decode(new byte[]{}, new byte[]{});
                        StringCipher.decode(new byte[]{}, new byte[]{});
                        return;
                    }
                    prefs.putString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
                }
            } else {
                // Mode 1 splits the stored list on a decoded separator; a null value is treated as
                // "".
                String lockedApps = prefs.getString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
                if (StringsKt.split(lockedApps == null ? "" : lockedApps,
                        new String[]{StringCipher.decode(new byte[]{}, new byte[]{})}, false, 0).contains(resolved)) {
                    // The counter is keyed by the package name itself. With the limit at 5, counts
                    // 0 to 4 show the toast and later visits do not. Every listed package is
                    // exempt whatever its count, and the counter still grows by one on each visit.
                    int count = prefs.getInt(resolved, 0);
                    if (count < lockAttemptLimit) {
                        Toast toast = new Toast(CleanApplication.appContext);
                        toast.setView(View.inflate(CleanApplication.appContext, R.layout.toast_hint_lock_after_screen_off, null));
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }
                    prefs.putInt(resolved, count + 1);
                    AppColorCache.INSTANCE.invalidateColor(resolved);
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    return;
                }
            }

            // Step 5: 应用在 RecentStore 中
            if (!RecentStore.isStoredEntry(resolved)) {
                AppColorCache.INSTANCE.invalidateColor(resolved);
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
                return;
            }

            // Step 6: 特殊包检查
            if (TextUtils.equals(resolved, StringCipher.decode(new byte[]{}, new byte[]{})) && PermissionHelper.isUsageAccessDenied()) {
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
                AppColorCache.INSTANCE.invalidateColor(resolved);
                return;
            }

            // Step 7: 等待解锁的包
            if (TextUtils.equals(resolved, pendingUnlockPackage)) {
                pendingUnlockPackage = "";
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
                AppColorCache.INSTANCE.invalidateColor(resolved);
                return;
            }

            // Step 8: 临时允许的包
            if (tempPackage.length() > 0) {
                String lowerCased = resolved.toLowerCase();
                if (lowerCased.contains(tempPackage)) {
                    tempPackage = "";
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    AppColorCache.INSTANCE.invalidateColor(resolved);
                    return;
                }
            }

            // Step 9: 已解锁的包
            if (unlockedPackages.contains(resolved)) {
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
                AppColorCache.INSTANCE.invalidateColor(resolved);
                return;
            }

            // Step 10: 通话中的白名单
            if (INSTANCE.isInCall() && whitelist.contains(resolved)) {
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
                AppColorCache.INSTANCE.invalidateColor(resolved);
                return;
            }

            // Step 11: 获取应用标签
            String appLabel;
            // Two decoded package names get fixed decoded labels; any other package needs
            // ApplicationInfo from AppCache, and a missing entry releases the app.
            if (TextUtils.equals(resolved, StringCipher.decode(new byte[]{}, new byte[]{}))) {
                appLabel = StringCipher.decode(new byte[]{}, new byte[]{});
            } else if (TextUtils.equals(resolved, StringCipher.decode(new byte[]{}, new byte[]{}))) {
                appLabel = StringCipher.decode(new byte[]{}, new byte[]{});
            } else {
                ApplicationInfo appInfo = AppCache.INSTANCE.getAppInfo(resolved);
                if (appInfo == null) {
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    AppColorCache.INSTANCE.invalidateColor(resolved);
                    return;
                }
                appLabel = AppCache.INSTANCE.getLabel(appInfo);
            }

            // Step 12: 触发锁屏流程
            if (appLabel != null && appLabel.length() != 0) {
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
                AppColorCache.INSTANCE.setPending(appLabel, resolved);
                return;
            }
            StringCipher.decode(new byte[]{}, new byte[]{});
            StringCipher.decode(new byte[]{}, new byte[]{});
            AppColorCache.INSTANCE.invalidateColor(resolved);
        }
    };

    /**
     * Handles the three decoded actions registered in start(). The first action takes no further
     * step. The second re-checks the current top package against a subset of the listener's gates
     * (stored entry, in-call whitelist, app info, label) and requests a lock. The third resets
     * mode state.
     */
    public static final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action can match none of the branches, so both are dropped early.
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }

            if (TextUtils.equals(intent.getAction(), StringCipher.decode(new byte[]{}, new byte[]{}))) {
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
            } else if (TextUtils.equals(intent.getAction(), StringCipher.decode(new byte[]{}, new byte[]{}))) {
                // This branch does not consult the unlocked set or the pending and temporary
                // exemptions, so it can lock a package that the listener would let through.
                String prev = TopAppMonitor.INSTANCE.getTopPackage();
                if (TextUtils.isEmpty(prev)) {
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    return;
                }
                if (!RecentStore.isStoredEntry(prev)) {
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    return;
                }
                if (INSTANCE.isInCall() && whitelist.contains(prev)) {
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    return;
                }
                ApplicationInfo appInfo = AppCache.INSTANCE.getAppInfo(prev);
                if (appInfo == null) {
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    return;
                }
                String label = AppCache.INSTANCE.getLabel(appInfo);
                if (label == null || label.length() == 0) {
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    StringCipher.decode(new byte[]{}, new byte[]{});
                    return;
                }
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
                AppColorCache.INSTANCE.setPending(label, prev);
            } else if (TextUtils.equals(intent.getAction(), StringCipher.decode(new byte[]{}, new byte[]{}))) {
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
                int mode = lockMode;
                // Mode 1 removes the counter of each listed package and then empties the list;
                // mode 2 empties the remembered package. This is the same reset that setLockMode
                // performs.
                if (mode == 1) {
                    String codedUnlockedPackages = prefs.getString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
                    List<String> packages = StringsKt.split(codedUnlockedPackages,
                            new String[]{StringCipher.decode(new byte[]{}, new byte[]{})}, false, 0);
                    // Splitting "" gives a list holding one empty string, so with an empty list
                    // remove("") runs once.
                    for (String str : new ArrayList<>(packages)) {
                        prefs.remove(str);
                    }
                    prefs.putString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
                } else if (mode == 2) {
                    prefs.putString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
                }
            }
        }
    };

    /**
     * On true, it starts locking on the main thread and sets a boolean in a decoded store. If
     * timeoutActive is set, it exempts a decoded package for 6 s, then brings MainActivity to the
     * front. On false, it runs stopIfIdle(), which stops locking.
     */
    public static final ScreenMonitor.ScreenListener callStateListener = new ScreenMonitor.ScreenListener() {
        @Override
        public void onScreenChanged(boolean screenOff) {
            StringCipher.decode(new byte[]{}, new byte[]{});
            StringCipher.decode(new byte[]{}, new byte[]{});

            if (screenOff) {
                INSTANCE.refreshState();
                // Serializes this write with any other code that locks on RecentStore.class.
                synchronized (RecentStore.class) {
                    KeyValueStore.Companion.get(StringCipher.decode(new byte[]{}, new byte[]{}))
                            .putBoolean(StringCipher.decode(new byte[]{}, new byte[]{}), true);
                }

                if (timeoutActive.get()) {
                    INSTANCE.addUnlockedPackage(StringCipher.decode(new byte[]{}, new byte[]{}));
                    // The removal is posted on mainHandler 6000 ms later; nothing cancels it if
                    // the package is added again before then.
                    mainHandler.postDelayed(
                            () -> INSTANCE.removeUnlockedPackage(StringCipher.decode(new byte[]{}, new byte[]{})),
                            6000L);
                }

                // 强制跳转到 MainActivity
                Intent launchIntent = new Intent(CleanApplication.appContext, MainActivity.class);
                DimenUtils.markLaunch(launchIntent, StringCipher.decode(new byte[]{}, new byte[]{}));
                // NEW_TASK is required when starting an activity from an application context.
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instead of stacking a
                // new one.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                CleanApplication.appContext.startActivity(launchIntent);
            } else {
                INSTANCE.stopIfIdle();
            }
        }
    };

    static {
        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});
        // At class load, state that RecentStore kept with at least one entry re-registers the
        // screen listener. With usage access, it clears the active flag; without it, it starts
        // locking at once.
        if (RecentStore.hasPendingState() && RecentStore.getEntryCount() >= 1) {
            StringCipher.decode(new byte[]{}, new byte[]{});
            StringCipher.decode(new byte[]{}, new byte[]{});
            INSTANCE.registerListener();
            if (PermissionHelper.hasUsageAccessPermission()) {
                RecentStore.setActiveFlag(false);
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
            } else {
                INSTANCE.refreshState();
                StringCipher.decode(new byte[]{}, new byte[]{});
                StringCipher.decode(new byte[]{}, new byte[]{});
            }
        }
    }

    /**
     * The started guard keeps unregisterReceiver from running without a matching registerReceiver,
     * which Android rejects with an exception.
     */
    public final void stop() {
        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});

        if (!started.get()) {
            StringCipher.decode(new byte[]{}, new byte[]{});
            StringCipher.decode(new byte[]{}, new byte[]{});
            return;
        }

        started.set(false);
        RecentStore.setActiveFlag(false);
        whitelist.clear();
        telephonyManager = null;

        // Uses the same class-name tag that start() passed, so that this caller's polling is the
        // one stopped.
        TopAppMonitor.INSTANCE.stopCheckTopActivity(AppLockManager.class.getName());
        TopAppMonitor.listeners.remove(topAppListener);
        CleanApplication.appContext.unregisterReceiver(screenReceiver);

        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});
        // The overlay is hidden and dropped so that the next start() builds a fresh one.
        LockAppOverlay overlay = AppColorCache.worker;
        if (overlay != null) {
            overlay.hide();
            if (overlay.safeLockView == null) {
                throw null;
            }
            AppColorCache.worker = null;
        }
        AppColorCache.colorCache.clear();
        unlockedPackages.clear();
        prefs.remove(StringCipher.decode(new byte[]{}, new byte[]{}));

        // Removes the attempt counter of each listed package; as in the receiver, an empty list
        // leads to one remove("").
        String lockedApps = prefs.getString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
        List<String> packages = StringsKt.split(lockedApps,
                new String[]{StringCipher.decode(new byte[]{}, new byte[]{})}, false, 0);
        for (String lockedApp : new ArrayList<>(packages)) {
            prefs.remove(lockedApp);
        }

        prefs.remove(StringCipher.decode(new byte[]{}, new byte[]{}));
        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Runs only when not started. It records the first-start timestamp once (only while the stored
     * timestamp is 0), loads lockMode, sets up the whitelist and telephony, and starts
     * AppColorCache with a LockListener. Last it registers the receiver and top-app polling.
     */
    public final void start() {
        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});

        if (started.get()) {
            StringCipher.decode(new byte[]{}, new byte[]{});
            StringCipher.decode(new byte[]{}, new byte[]{});
            return;
        }

        started.set(true);
        RecentStore.setActiveFlag(true);
        if (RecentStore.getTimestamp() == 0L) {
            RecentStore.setTimestamp(System.currentTimeMillis());
        }

        lockMode = RecentStore.getLimit();
        lockAttemptLimit = 5;
        whitelist.clear();
        whitelist.add(StringCipher.decode(new byte[]{}, new byte[]{}));
        telephonyManager = (TelephonyManager) CleanApplication.appContext.getSystemService(
                StringCipher.decode(new byte[]{}, new byte[]{}));

        AppColorCache.INSTANCE.start2();
        AppColorCache.INSTANCE.setColorCallback(new LockListener());

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringCipher.decode(new byte[]{}, new byte[]{}));
        filter.addAction(StringCipher.decode(new byte[]{}, new byte[]{}));
        filter.addAction(StringCipher.decode(new byte[]{}, new byte[]{}));
        CleanApplication.appContext.registerReceiver(screenReceiver, filter);

        // The listener is added before polling starts, so the first poll result already has a
        // receiver.
        TopAppMonitor.listeners.add(topAppListener);
        TopAppMonitor.INSTANCE.startCheckTopActivity(100L, AppLockManager.class.getName());
        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Synchronized on INSTANCE, together with removeUnlockedPackage, because the delayed removal
     * runs from a posted task.
     */
    public final synchronized void addUnlockedPackage(String packageName) {
        unlockedPackages.add(packageName);
    }

    public final boolean isInCall() {
        TelephonyManager manager = telephonyManager;
        // Returns true when no manager is held or the call state is not idle (ringing or
        // off-hook); only a held manager reporting idle gives false.
        return !(manager != null && manager.getCallState() == TelephonyManager.CALL_STATE_IDLE);
    }

    public final void setTempPackage(String packageName) {
        tempPackage = packageName;
    }

    public final void setPendingUnlockPackage(String packageName) {
        pendingUnlockPackage = packageName;
    }

    /**
     * start() registers a receiver and a Handler-driven poll, so it is run on the main thread,
     * posted there when called from elsewhere.
     */
    public final void refreshState() {
        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});
        if (CommonUtils.isMainThread()) {
            start();
        } else {
            mainHandler.post(() -> INSTANCE.start());
        }
    }

    /**
     * Switching modes discards both kinds of state: the remembered mode-2 package and every mode-1
     * counter and list. The new mode therefore begins empty.
     */
    public final void setLockMode(int value) {
        lockMode = value;
        prefs.putString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
        String packageList = prefs.getString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
        List<String> packages = StringsKt.split(packageList,
                new String[]{StringCipher.decode(new byte[]{}, new byte[]{})}, false, 0);
        for (String str : new ArrayList<>(packages)) {
            prefs.remove(str);
        }
        prefs.putString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * Runs stop() on the main thread, posting it there when called from another thread.
     */
    public final void stopIfIdle() {
        StringCipher.decode(new byte[]{}, new byte[]{});
        StringCipher.decode(new byte[]{}, new byte[]{});
        if (CommonUtils.isMainThread()) {
            stop();
        } else {
            mainHandler.post(() -> INSTANCE.stop());
        }
    }

    public final boolean isStarted() {
        return started.get();
    }

    public final synchronized void removeUnlockedPackage(String packageName) {
        unlockedPackages.remove(packageName);
    }

    /**
     * Each true call posts its own clear after 250000 ms (250 s), and earlier clears are not
     * cancelled. Example: calls at 0 s and 200 s leave the flag cleared at 250 s.
     */
    public final void allowTemporarily(boolean value) {
        if (value) {
            timeoutActive.set(true);
            mainHandler.postDelayed(() -> timeoutActive.set(false), 250000L);
        } else {
            timeoutActive.set(false);
        }
    }

    /**
     * Registers only with usage access; without it the flag stays unset, so a later call can try
     * again.
     */
    public final void registerListener() {
        if (hooked.get()) {
            return;
        }
        if (PermissionHelper.hasUsageAccessPermission()) {
            ScreenMonitor.INSTANCE.register(callStateListener, mainHandler);
            hooked.set(true);
            StringCipher.decode(new byte[]{}, new byte[]{});
            StringCipher.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * In mode 1, an absent package is appended, the list is rejoined with the decoded separator,
     * and its counter is reset to 0; a duplicate changes nothing. Starting from "", the split
     * yields [""], so the joined value begins with a separator. In mode 2, the package becomes the
     * one remembered exemption.
     */
    public final void addLockedPackage(String packageName) {
        int mode = lockMode;
        if (mode == 1) {
            String packageList = prefs.getString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
            List<String> split = StringsKt.split(packageList,
                    new String[]{StringCipher.decode(new byte[]{}, new byte[]{})}, false, 0);
            ArrayList<String> packages = new ArrayList<>(split);
            if (!packages.contains(packageName)) {
                packages.add(packageName);
                String key = StringCipher.decode(new byte[]{}, new byte[]{});
                String newValue = TextUtils.join(StringCipher.decode(new byte[]{}, new byte[]{}), packages);
                prefs.putString(key, newValue);
                prefs.putInt(packageName, 0);
            }
        } else if (mode == 2) {
            prefs.putString(StringCipher.decode(new byte[]{}, new byte[]{}), packageName);
        }
    }
}
