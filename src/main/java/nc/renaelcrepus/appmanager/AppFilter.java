/*
 * Decides whether an installed app or a bare package name passes a FilterConfig. Names in its
 * excluded set are rejected, and system apps are also rejected when skipSystemApps is on.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;

import java.util.HashSet;
import java.util.Set;

public final class AppFilter implements AppFilter2, PackageFilter {
    public final FilterConfig config;

    public AppFilter(FilterConfig config) {
        Preconditions.checkNotNullParameter(config, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.config = config;
    }

    @Override
    public boolean isAppAllowed(ApplicationInfo info) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // The system check only applies to isAppAllowed; e.g. with skipSystemApps true, an app
        // carrying FLAG_SYSTEM returns false even if its package is not excluded.
        if (config.skipSystemApps) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return false;
            }
        }
        String pkg = info.packageName;
        Set<String> excluded = config.excludedPackages;
        return !excluded.contains(pkg);
    }

    @Override
    public boolean isNameAllowed(String packageName) {
        Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return !config.excludedPackages.contains(packageName);
    }

    /**
     * Mutable settings read live on each call, so changes to the set or the flag take effect on
     * the next check.
     */
    public static final class FilterConfig {
        public final Set<String> excludedPackages = new HashSet<>();
        public boolean skipSystemApps;
    }
}
