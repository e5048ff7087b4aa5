/*
 * Feeds storage results from a CleanServiceConnector scan into JunkCleanManager's storage list and
 * running total, then on completion marks the storage path done and reports stage 0.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppStorageInfo;

/**
 * 存储路径的 CleanServiceConnector.ScanListener 适配器。
 */
public final class StorageScanListener implements CleanServiceConnector.ScanListener {
    @Override
    public void onResult(AppStorageInfo result) {
        RuntimeChecks.checkParameterNotNull(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlike the cache and residual listeners, this one keeps zero-size results, so
        // storageInfos can hold entries that add nothing to the total.
        JunkCleanManager.storageInfos.add(result);
        JunkCleanManager.totalSize.addAndGet(result.cacheSize);
        JunkCleanManager.INSTANCE.throttledNotifySize();
    }

    @Override
    public void onFinished() {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        JunkCleanManager.storageScanDone = true;
        JunkCleanManager.finishScanTask(JunkCleanManager.INSTANCE, 0);
    }
}
