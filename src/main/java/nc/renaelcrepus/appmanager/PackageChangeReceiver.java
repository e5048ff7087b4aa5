package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Keeps AppCache in step with installs and removals: a package that is installed is added,
 * one that is gone is dropped from every map.
 */
public final class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) {
            return;
        }
        ApplicationInfo info;
        try {
            info = AppCache.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            AppCache.appInfos.remove(packageName);
            AppCache.launchableInfos.remove(packageName);
            AppCache.appLabels.remove(packageName);
            AppCache.appIcons.remove(packageName);
            return;
        }
        AppCache.addPackage(AppCache.INSTANCE, info);
    }
}
