/*
 * Collects, from an inclusive index range of an application list, the apps that have a launch
 * intent, keyed by package name. Because it is a Callable, it can hand back a map for just its own
 * slice of the list.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class LaunchableAppCollector implements Callable<Map<String, ? extends ApplicationInfo>> {

    public final PackageManager packageManager;
    public final List<ApplicationInfo> apps;
    public final int startIndex;
    public final int endIndex;

    /**
     * Both bounds are inclusive, and toInclusive must be below allApps.size(), or get throws.
     */
    public LaunchableAppCollector(PackageManager packageManager, List<? extends ApplicationInfo> allApps, int fromInclusive, int toInclusive) {
        Preconditions.checkParameterNotNull(packageManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(allApps, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageManager = packageManager;
        this.apps = (List<ApplicationInfo>) allApps;
        this.startIndex = fromInclusive;
        this.endIndex = toInclusive;
    }

    @Override
    public Map<String, ? extends ApplicationInfo> call() {
        Map<String, ApplicationInfo> result = new HashMap<>();

        // Inclusive range: with startIndex 0 and endIndex 9 it checks 10 apps, and when endIndex
        // is less than startIndex the result is empty.
        for (int i = startIndex; i <= endIndex; i++) {
            String packageName = apps.get(i).packageName;
            if (packageName != null) {
                boolean hasLaunchIntent = false;
                // Any Throwable from the lookup is swallowed and counts as having no launch
                // intent, so one bad package does not abort the whole slice.
                try {
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        hasLaunchIntent = true;
                    }
                } catch (Throwable ignore) {
                }
                // If two entries share a package name, the later one in the range replaces the
                // earlier one in the map.
                if (hasLaunchIntent) result.put(packageName, apps.get(i));
            }
        }

        return result;
    }

}
