/*
 * Keeps installed applications, their labels and icons in static concurrent maps that a background
 * load fills after the class is first used. The static initializer queues loadPackages and
 * registers a receiver. loadPackages fills appInfos and launchableInfos, counts readyLatch down
 * once, then queues loadLabels and loadIcons, which each count it down in a finally block. Bulk
 * getters wait on the latch and return copies of the maps. Single-item getters never wait: they
 * read the cache only when the latch is at zero and otherwise ask the PackageManager directly.
 */
package nc.renaelcrepus.appmanager;

import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class AppCache {

    /**
     * Shared instance; the instance methods only read the static maps, so it carries no state of
     * its own.
     */
    public static final AppCache INSTANCE = new AppCache();

    public static final PackageManager packageManager;
    public static final Object lock = new Object();

    /**
     * Keyed by package name; holds every installed application, while launchableInfos below holds
     * the subset that has a launch intent.
     */
    public static final ConcurrentHashMap<String, ApplicationInfo> appInfos = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, ApplicationInfo> launchableInfos = new ConcurrentHashMap<>();
    /**
     * Filled by loadLabels for launchable packages and by addPackage for any package it is given.
     */
    public static final ConcurrentHashMap<String, String> appLabels = new ConcurrentHashMap<>();
    /**
     * Filled by loadIcons for launchable package names only; addPackage adds no icons, so getIcon
     * falls back to fetchIcon for other packages.
     */
    public static final ConcurrentHashMap<String, Drawable> appIcons = new ConcurrentHashMap<>();

    // 包信息、标签、图标三个加载步骤完成后计数归零
    public static final CountDownLatch readyLatch = new CountDownLatch(3);

    static {
        // Runs on first use of the class, so CleanApplication.context must already be set by then.
        PackageManager pm = CleanApplication.context.getPackageManager();
        packageManager = pm;

        // Loading runs on the executor so class initialization does not block; until the latch
        // reaches zero the maps may be partly filled.
        ThreadPools.executor.execute(AppCache::loadPackages);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanApplication.context.registerReceiver(new PackageChangeReceiver(), filter);
    }

    /**
     * A null info is ignored and an existing entry with the same package name is replaced. A
     * RuntimeException from the launch intent lookup counts as not launchable; any other failure
     * is logged and keeps the entries already put.
     */
    public static final void addPackage(AppCache cache, ApplicationInfo info) {
        if (info != null) {
            try {
                appInfos.put(info.packageName, info);
                boolean launchable;
                try {
                    launchable = packageManager.getLaunchIntentForPackage(info.packageName) != null;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    launchable = false;
                }
                if (launchable) {
                    launchableInfos.put(info.packageName, info);
                }
                appLabels.put(info.packageName, packageManager.getApplicationLabel(info).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On API 26 and above, adaptive icons are drawn into an ARGB_8888 bitmap and wrapped in a
     * BitmapDrawable; other drawables are returned as they are. Any exception, such as an unknown
     * package, gives null.
     */
    public final Drawable fetchIcon(String packageName) {
        try {
            Drawable icon = packageManager.getApplicationIcon(packageName);
            // 自适应图标转为位图
            if (Build.VERSION.SDK_INT >= 26 && icon != null && (icon instanceof AdaptiveIconDrawable)) {
                return new BitmapDrawable(null, BitmapUtils.drawableToBitmap(icon, Bitmap.Config.ARGB_8888));
            }
            return icon;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Waits for all three load steps and returns a copy of the launchable apps only. If the wait
     * is interrupted, the interrupt flag is set again and whatever the map holds at that moment is
     * copied.
     */
    public final HashMap<String, ApplicationInfo> getAppInfos() {
        HashMap<String, ApplicationInfo> reSetApp = new HashMap<>();
        try {
            readyLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            reSetApp.putAll(launchableInfos);
        }
        return reSetApp;
    }

    /**
     * Returns null for a null or empty name. Once loading is done, a package missing from the
     * cache also gives null, with no fallback to the PackageManager.
     */
    public final ApplicationInfo getAppInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (readyLatch.getCount() == 0) {
            return appInfos.get(packageName);
        }
        try {
            return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists every installed package, not only launchable ones, and never waits for loading.
     */
    public final ArrayList<String> getPackageNames() {
        ArrayList<String> names = new ArrayList<>();
        if (readyLatch.getCount() == 0) {
            names.addAll(((AbstractMap<String, ApplicationInfo>) appInfos).keySet());
        } else {
            for (ApplicationInfo info : queryInstalledInfos()) {
                names.add(info.packageName);
            }
        }
        return names;
    }

    public final Drawable getIcon(String packageName) {
        if (packageName == null) {
            return null;
        }
        if (readyLatch.getCount() == 0) {
            Drawable drawable = appIcons.get(packageName);
            if (drawable != null) {
                return drawable;
            }
        }
        // The icon is fetched again on every cache miss, because the result is not stored.
        return fetchIcon(packageName);
    }

    public final HashMap<String, Drawable> getIcons() {
        HashMap<String, Drawable> reSetIcon = new HashMap<>();
        try {
            readyLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            reSetIcon.putAll(appIcons);
        }
        return reSetIcon;
    }

    public final boolean isReady() {
        return readyLatch.getCount() == 0;
    }

    /**
     * Because the return sits in finally, a failed query gives an empty list instead of throwing.
     */
    public final ArrayList<ApplicationInfo> queryInstalledInfos() {
        ArrayList<ApplicationInfo> tmpInfos = new ArrayList<>();
        try {
            tmpInfos.addAll(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return tmpInfos;
        }
    }

    /**
     * Before loading completes, or for a package without a cached label, the label comes from a
     * fresh lookup; this gives null if the package is not installed.
     */
    public final String getLabelForPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // Labels are kept for launchable apps only; the others are asked of the package manager
        if (readyLatch.getCount() == 0 && appLabels.containsKey(packageName)) {
            return appLabels.get(packageName);
        }
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return packageManager.getApplicationLabel(info).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike getLabelForPackage, the fallback uses the given info directly, with no second lookup
     * by name.
     */
    public final String getLabel(ApplicationInfo info) {
        if (readyLatch.getCount() == 0 && appLabels.containsKey(info.packageName)) {
            return appLabels.get(info.packageName);
        }
        try {
            return packageManager.getApplicationLabel(info).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does not wait: gives cached values once ready, otherwise a fresh query.
     */
    public final ArrayList<ApplicationInfo> getAllAppInfos() {
        ArrayList<ApplicationInfo> infos = new ArrayList<>();
        infos.addAll(readyLatch.getCount() == 0 ? appInfos.values() : queryInstalledInfos());
        return infos;
    }

    public final Map<String, String> getAppLabels() {
        HashMap<String, String> reSetLabel = new HashMap<>();
        try {
            readyLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            reSetLabel.putAll(appLabels);
        }
        return reSetLabel;
    }

    /**
     * Waits for loading, then lists only the package names that have a launch intent.
     */
    public final ArrayList<String> getLaunchablePackages() {
        ArrayList<String> packages = new ArrayList<>();
        try {
            readyLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            packages.addAll(((AbstractMap<String, ApplicationInfo>) launchableInfos).keySet());
        }
        return packages;
    }

    public static final void loadPackages() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // 记录各步骤耗时
        CleanResult cleanResult = new CleanResult();
        // One CleanResult is shared by all steps and passed to the label and icon tasks, each of
        // which resets startTime before timing its own step.
        cleanResult.startTime = System.currentTimeMillis();
        ArrayList<ApplicationInfo> infoList = new ArrayList<>();
        try {
            infoList.addAll(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        // If the query failed the list is empty, so the maps stay empty but the latch is still
        // counted down below.
        for (ApplicationInfo applicationInfo : infoList) {
            appInfos.put(applicationInfo.packageName, applicationInfo);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reports the milliseconds spent on the first step, counted from startTime.
        Preconditions.reportElapsed(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - cleanResult.startTime);

        try {
            cleanResult.startTime = System.currentTimeMillis();
            // Gets a copied list, so it sees a fixed set of apps even if addPackage runs at the
            // same time.
            launchableInfos.putAll(DimenUtils.filterLaunchable(packageManager, new ArrayList<>(appInfos.values())));
        } catch (Exception e2) {
            e2.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            // First countdown, from 3 to 2; loadLabels and loadIcons bring it to 0 in either
            // order, and only then do waiting getters return.
            readyLatch.countDown();
        }
        // 标签和图标分别异步加载
        ThreadPools.executor.execute(() -> loadLabels(cleanResult));
        ThreadPools.executor.execute(() -> loadIcons(cleanResult));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Builds labels only for launchable apps, from a copy of launchableInfos values, and reports
     * the elapsed milliseconds.
     */
    public static final void loadLabels(CleanResult cleanResult) {
        try {
            cleanResult.startTime = System.currentTimeMillis();
            appLabels.putAll(DimenUtils.buildLabels(packageManager, new ArrayList<>(launchableInfos.values())));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.reportElapsed(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - cleanResult.startTime);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            // Counted down in finally so callers waiting on the latch are released even if
            // building the labels fails.
            readyLatch.countDown();
        }
    }

    public static final void loadIcons(CleanResult cleanResult) {
        try {
            cleanResult.startTime = System.currentTimeMillis();
            // Only the launchable package names are passed, so appIcons ends up keyed the same way
            // as launchableInfos.
            appIcons.putAll(DimenUtils.loadIconMap(packageManager, new ArrayList<>(((AbstractMap<String, ApplicationInfo>) launchableInfos).keySet())));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            appIcons.size();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            // Always runs, so the latch reaches zero even when icon loading throws.
            readyLatch.countDown();
        }
    }

}
