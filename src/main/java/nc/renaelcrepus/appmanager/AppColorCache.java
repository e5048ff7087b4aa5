/*
 * Computes per-key background colours for an app-lock overlay, caches them, and relays show and
 * finish requests to a single LockAppOverlay on the main thread. resolveColor fills colorCache on
 * the first request for a key. One constant key blends the recent-apps lock colour with
 * black_40_transparent, and other keys blend the dominant colour of the AppCache icon with that
 * same colour, falling back to dark blue. start2 creates the overlay with AppColorCallback as its
 * unlock callback and starts a thread that preloads colours for each RecentStore name. Until
 * start2 runs, setPending and invalidateColor reach no overlay.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.R;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用锁定背景颜色缓存与处理管理器
 * 负责提取应用图标主色调，生成应用锁定界面背景颜色
 */
public final class AppColorCache {
    public static final AppColorCache INSTANCE;
    public static final KeyValueStore prefs;
    public static final Handler mainHandler;
    /**
     * Concurrent map because the preload thread and main-thread callers both call resolveColor.
     */
    public static ConcurrentHashMap<String, Integer> colorCache;
    public static String pendingKey;
    public static String pendingValue;
    /**
     * Null until start2; every caller checks for null before use.
     */
    public static LockAppOverlay worker;
    /**
     * Set by setColorCallback and read by AppColorCallback on each unlock; null means nobody is
     * notified.
     */
    public static ColorReadyCallback colorCallback;

    /**
     * Returns a cached colour if present; otherwise computes one, stores it and reads it back.
     */
    public final int resolveColor(String colorKey) {
        if (colorCache.containsKey(colorKey)) {
            Object cachedColor = colorCache.get(colorKey);
            return ((Number) cachedColor).intValue();
        }
        if (TextUtils.equals(colorKey, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            colorCache.put(colorKey, BitmapUtils.blendColors(CleanApplication.appContext.getResources().getColor(R.color.recent_apps_lock_page_background), CleanApplication.appContext.getResources().getColor(R.color.black_40_transparent)));
        } else if (!TextUtils.equals(colorKey, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // A null or non-bitmap icon, or a dominant colour of 0, falls back to the dark blue
            // background.
            Drawable cachedDrawable = AppCache.INSTANCE.getIcon(colorKey);
            int dominantColor;
            if (cachedDrawable != null && cachedDrawable instanceof BitmapDrawable
                    && (dominantColor = AppHelper.extractDominantColor(((BitmapDrawable) cachedDrawable).getBitmap())) != 0) {
                colorCache.put(colorKey, BitmapUtils.blendColors(dominantColor, CleanApplication.appContext.getResources().getColor(R.color.black_40_transparent)));
            } else {
                colorCache.put(colorKey, CleanApplication.appContext.getResources().getColor(R.color.app_lock_dark_blue_background));
            }
        } else {
            // Reached only for a key equal to the second decoded constant but not the first; uses
            // the uninstallation lock-page colour.
            colorCache.put(colorKey, BitmapUtils.blendColors(CleanApplication.appContext.getResources().getColor(R.color.app_uninstallation_lock_page_background), CleanApplication.appContext.getResources().getColor(R.color.black_40_transparent)));
        }

        // If the entry is somehow absent, dark blue is returned instead of unboxing null.
        Integer resolvedColor = colorCache.get(colorKey);
        return resolvedColor == null ? CleanApplication.appContext.getResources().getColor(R.color.app_lock_dark_blue_background)
                : resolvedColor.intValue();
    }

    /**
     * Runs on the thread started by start2 so later lookups hit the cache.
     */
    public static void preloadColors() {
        for (String colorKey : RecentStore.getEntryNames()) {
            AppColorCache.INSTANCE.resolveColor(colorKey);
        }
    }

    /**
     * Method reference posted to the main handler by invalidateColor; a null worker makes it a
     * no-op.
     */
    public static void drainWorker() {
        if (AppColorCache.worker == null) { } else {
            AppColorCache.worker.finishUnlock();
        }
    }

    /**
     * Main-thread counterpart of setPending's direct show call.
     */
    public static void flushWorker() {
        if (AppColorCache.worker == null) { } else {
            AppColorCache.worker.show();
        }
    }

    /**
     * Stores the pair in static fields, then shows the overlay on the main thread, calling it
     * directly there and posting flushWorker from any other thread.
     */
    public final void setPending(String pKey, String pValue) {
        AppColorCache.pendingKey = pKey;
        AppColorCache.pendingValue = pValue;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CommonUtils.isMainThread()) {
            if (AppColorCache.worker == null) { } else {
                AppColorCache.worker.show();
            }
        } else {
            AppColorCache.mainHandler.post(AppColorCache::flushWorker);
        }
    }

    /**
     * Does not touch colorCache; it finishes the overlay unlock on the main thread, dispatched the
     * same way as setPending.
     */
    public final void invalidateColor(String invKey) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CommonUtils.isMainThread()) {
            if (AppColorCache.worker == null) { } else {
                AppColorCache.worker.finishUnlock();
            }
        } else {
            AppColorCache.mainHandler.post(AppColorCache::drainWorker);
        }
    }

    public final void start2() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LockAppOverlay overlay = new LockAppOverlay(new AppColorCallback());
        AppColorCache.worker = overlay;
        new Thread(AppColorCache::preloadColors).start();
    }

    public final void setColorCallback(ColorReadyCallback callback) {
        AppColorCache.colorCallback = callback;
    }

    static {
        // colorCache is assigned before INSTANCE is created, so the singleton never sees a null
        // map.
        CleanApplication.appContext.getPackageName();
        prefs = KeyValueStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mainHandler = new Handler(Looper.getMainLooper());
        AppColorCache.pendingKey = "";
        AppColorCache.pendingValue = "";
        AppColorCache.colorCache = new ConcurrentHashMap<>();
        INSTANCE = new AppColorCache();
    }

    /**
     * Notified by AppColorCallback with the unlocked package name.
     */
    public interface ColorReadyCallback {
        void onColorReady(String packageName);
    }
}
