/*
 * Collects app-cache junk items that a JunkCleanTask reports, adding them to JunkCleanManager's
 * shared cache list and running total; on completion it marks the cache path done and reports
 * stage 2.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppJunkInfo;

/**
 * JunkCleanTask startClean 传入的缓存路径回调。
 */
public final class CacheScanListener implements JunkCleanTask.CleanCallback {
    @Override
    public void onJunkFound(AppJunkInfo info) {
        RuntimeChecks.checkParameterNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Zero-size items are dropped, so they never enter the list or trigger a size
        // notification.
        if (info.size == 0L) {
            return;
        }

        JunkCleanManager.cacheJunkList.add(info);
        JunkCleanManager.totalSize.addAndGet(info.size);
        JunkCleanManager.INSTANCE.throttledNotifySize();
    }

    @Override
    public void onFinished() {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        JunkCleanManager.cacheScanDone = true;
        JunkCleanManager.finishScanTask(JunkCleanManager.INSTANCE, 2);
    }
}
