/*
 * Returns the user-visible label of an installed package by looking up its application info with
 * the app's PackageManager. Labels found are kept in a static map keyed by package name. An empty
 * name returns "" without any lookup. A package that cannot be resolved also yields "" and is not
 * cached, so it is looked up again on the next call.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

import nc.renaelcrepus.appmanager.kr1;

public final class PackageLabelResolver {
    public static final PackageManager packageManager;
    public static final HashMap<String, String> labelCache;

    public static final PackageLabelResolver INSTANCE = new PackageLabelResolver();

    static {
        // The package manager is taken from the application context once, when the class is first
        // used.
        Context context = CleanApplication.appContext;
        kr1.ࠁ(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PackageManager manager = context.getPackageManager();
        kr1.ࠁ(manager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageManager = manager;
        labelCache = new HashMap<>();
    }

    public final String getAppLabel(String packageName) {
        kr1.㬼(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        String label = "";
        if (packageName.length() == 0) {
            return label;
        }

        // Example: the first call for a package misses here, loads its label and stores it at the
        // put below; a second call for the same name returns the stored string without asking
        // PackageManager again.
        if (labelCache.containsKey(packageName)) {
            Object cached = labelCache.get(packageName);
            kr1.ㅛ(cached);
            return (String) cached;
        }

        try {
            String loadedLabel = packageManager
                    .getApplicationInfo(packageName, 0)
                    .loadLabel(packageManager)
                    .toString();

            // Only successful lookups are stored, so a failure never puts an entry into the cache.
            labelCache.put(packageName, loadedLabel);
            label = loadedLabel;
        } catch (Throwable e) {
            // unknown package: the empty label is returned
        }

        return label;
    }
}
