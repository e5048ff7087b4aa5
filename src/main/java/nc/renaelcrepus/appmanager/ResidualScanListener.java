/*
 * Collects residual junk items that a JunkCleanTask reports, adding them to JunkCleanManager's
 * residual list and running total; on completion it marks the residual path done and reports stage
 * 3.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppJunkInfo;

/**
 * JunkCleanTask startClean 传入的残留路径回调。
 */
public final class ResidualScanListener implements JunkCleanTask.CleanCallback {
    @Override
    public void onJunkFound(AppJunkInfo info) {
        RuntimeChecks.checkParameterNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Zero-size items are dropped, so they never enter the list or trigger a size
        // notification.
        if (info.size == 0L) {
            return;
        }

        JunkCleanManager.residualJunkList.add(info);
        JunkCleanManager.totalSize.addAndGet(info.size);
        JunkCleanManager.INSTANCE.throttledNotifySize();
    }

    @Override
    public void onFinished() {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        JunkCleanManager.residualScanDone = true;
        JunkCleanManager.finishScanTask(JunkCleanManager.INSTANCE, 3);
    }
}
