/*
 * Feeds system junk results into JunkCleanManager's shared list and running total. When the
 * scanner completes, it marks the system junk scan done and calls finishScanTask.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppJunkInfo;

/**
 * 系统垃圾路径的扫描回调实现。
 */
public final class SystemJunkScanListener implements JunkScanner4.JunkScanListener {
    @Override
    public void onAppJunkInfo(AppJunkInfo info) {
        RuntimeChecks.checkParameterNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Zero-size entries are dropped, so they neither enter the list nor trigger a size
        // notification.
        if (info.size == 0L) {
            return;
        }

        // 命中时追加到系统垃圾列表
        JunkCleanManager.systemJunkList.add(info);
        // The total grows atomically, and the throttled call then reports it.
        JunkCleanManager.totalSize.addAndGet(info.size);
        JunkCleanManager.INSTANCE.throttledNotifySize();
    }

    @Override
    public void onComplete() {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The done flag is set before finishScanTask is called with 1.
        JunkCleanManager.junkScanDone = true;
        JunkCleanManager.finishScanTask(JunkCleanManager.INSTANCE, 1);
    }
}
