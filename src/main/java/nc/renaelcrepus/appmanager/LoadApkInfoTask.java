package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Reads an APK file's package name, label, version and icon in the background, then shows them on the item's row. */
public final class LoadApkInfoTask implements Function0<Unit> {
    public final AppManagerApkInfoItem item;
    public final AppManagerApkInfoItem.ApkInfoViewHolder holder;

    public LoadApkInfoTask(AppManagerApkInfoItem item, AppManagerApkInfoItem.ApkInfoViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        try {
            PackageManager packageManager = item.context.getPackageManager();
            PackageInfo info = packageManager.getPackageArchiveInfo(item.path, 0);
            if (info != null) {
                item.subtitle = info.packageName;
                item.sizeText = info.versionName == null ? "" : info.versionName;
                ApplicationInfo app = info.applicationInfo;
                if (app != null) {
                    // an archive's resources are found through its own path
                    app.sourceDir = item.path;
                    app.publicSourceDir = item.path;
                    item.name = String.valueOf(app.loadLabel(packageManager));
                    item.icon = app.loadIcon(packageManager);
                }
            }
        } catch (Exception e) {
            // the file name and the default icon stay
        }
        item.handler.post(() -> AppManagerApkInfoItem.refreshViews(item, holder));
        return Unit.INSTANCE;
    }
}
