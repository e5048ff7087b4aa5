package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppStorageInfo;

/**
 * A source of the apps' storage sizes: StorageStatsManager from Android O on, the package manager before.
 */
public interface StorageStatsSource {

    // Deletes the package's cache where the system allows it; true when it was deleted.
    boolean supportsPackage(String packageName);

    // The package's sizes, or null where they cannot be read.
    AppStorageInfo queryAppStorage(String packageName);
}
