/*
 * Reads per-app storage sizes through StorageStatsManager for the first storage volume. The
 * constructor looks up the services and the volume UUID, and sets ready only when every step
 * succeeds. queryAppStorage returns null when not ready or on any exception. Otherwise it returns
 * an AppStorageInfo with the label from PackageLabelResolver and the cache, app and data byte
 * counts.
 */
package nc.renaelcrepus.appmanager;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.oh.clean.data.AppStorageInfo;

import java.util.List;
import java.util.UUID;

public final class StorageStatsProvider implements StorageStatsSource {

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public boolean ready = false;
    public StorageStatsManager statsManager;
    public UUID storageUuid;

    public StorageStatsProvider(Context context) {
        final PackageManager packageManager = context.getPackageManager();

        final StorageManager sm =
                (StorageManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each early return leaves ready false, so every later query returns null.
        if (sm == null)
            return;

        // The lookup may yield null; queryAppStorage checks for that.
        this.statsManager = (StorageStatsManager)
            context.getSystemService(StringDecoder.decode(new byte[]{},
             new byte[]{}));

        final List<StorageVolume> volumes = sm.getStorageVolumes();

        if(volumes.isEmpty())
            return;

        // Only the first listed volume is used; others are never queried.
        final StorageVolume sv = volumes.get(0);
        if(sv == null)
            return;

        // A volume without a UUID is the default internal storage.
        final String uuidStr = sv.getUuid();
        this.storageUuid = TextUtils.isEmpty(uuidStr) ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);

        this.ready = true;
    }

    @Override
    public AppStorageInfo queryAppStorage(String pkgName) {
        if(!this.ready) {
            return null;
        }

        // Covers a null stats service even when ready is true.
        if(this.storageUuid == null || this.statsManager == null)
            return null;

        try {
            // Stats for the current user; failures such as an unknown package or missing access
            // are thrown and caught below.
            StorageStats stats = this.statsManager.queryStatsForPackage(this.storageUuid, pkgName,
                    android.os.Process.myUserHandle());

            AppStorageInfo info = new AppStorageInfo();
            info.setPackageName(pkgName);

            final String appLabel = PackageLabelResolver.INSTANCE.getAppLabel(pkgName);
            info.setAppName(appLabel);

            info.cacheSize = stats.getCacheBytes();
            // totalSize holds only the app bytes; data and cache sizes are kept separately.
            info.totalSize = stats.getAppBytes();
            info.dataSize = stats.getDataBytes();

            return info;
        } catch (Throwable tr) {
            tr.printStackTrace();
            String message = StringDecoder.decode(new byte[]{}, new byte[]{})
                    + tr;
            // Any throwable yields null, the same as the not-ready case, so callers cannot tell
            // the two apart.
            return null;
        }
    }

    @Override
    public boolean supportsPackage(String pkgName) {
        // Returns false for every package name.
        return false;
    }
}
