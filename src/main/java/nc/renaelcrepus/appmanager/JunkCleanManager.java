/*
 * Runs a junk scan over four paths (storage, system junk, app cache, residual) whose results all
 * go into static lists and one atomic running total. startScan either restores the last saved
 * snapshot, or resets state, sets pendingScanCount to 4 and starts each path with its own
 * listener. Each listener adds items, calls throttledNotifySize and ends with finishScanTask. The
 * call that brings the counter to zero runs saveScanResults, which writes the snapshot and posts
 * onScanFinished. Every broadcast is posted to the main-looper Handler, so CleanListener callbacks
 * run on the main thread.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.oh.app.modules.junkclean.data.AppJunkInfoData;
import com.oh.app.modules.junkclean.data.AppStorageData;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 垃圾清理管理器
 *
 * 职责：
 *   - 启动 4 条扫描路径（存储 / 系统垃圾 / 应用缓存 / 残留），由 pendingScanCount 计数同步
 *   - 维护扫描结果列表（AppStorageInfo / AppJunkInfo）并持久化
 *   - 向 CleanListener 广播扫描进度（3 个回调）
 */
public final class JunkCleanManager {

    // ========== 4 条扫描路径的完成标志 ==========

    public static boolean cacheScanDone;
    /**
     * Time of the last size broadcast; throttledNotifySize compares the current time with it to
     * keep broadcasts at least 200 ms apart.
     */
    public static long lastNotifyTime;
    /**
     * Each of these flags is set to true by its path's listener in onFinished and cleared by
     * startScan before a fresh scan.
     */
    public static boolean junkScanDone;
    public static boolean residualScanDone;
    public static boolean storageScanDone;

    public static final String DECODED_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Instance the scan listeners call back into; all the state it works on is static, so it has
     * no fields of its own.
     */
    public static final JunkCleanManager INSTANCE = new JunkCleanManager();

    // ========== 内存缓存与结果列表 ==========

    public static final ArrayList<AppStorageInfo> storageInfos = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> systemJunkList = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> cacheJunkList = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> residualJunkList = new ArrayList<>();
    /**
     * Sum of all sizes reported by the paths; listeners add to it with addAndGet, and it is read
     * for size broadcasts and for the saved snapshot.
     */
    public static final AtomicLong totalSize = new AtomicLong(0L);
    /**
     * Number of scan paths still running: startScan sets it to 4 and each finishScanTask subtracts
     * one. Any value above zero means a scan is in progress and makes startScan and
     * restoreScanResults return early.
     */
    public static AtomicInteger pendingScanCount = new AtomicInteger(0);

    // ========== 监听器集合 ==========

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write set: adding or removing a listener during a broadcast does not disturb the
     * loop already running, and registering the same listener twice keeps a single entry.
     */
    public static final CopyOnWriteArraySet<CleanListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * 单条扫描路径完成：通知阶段结束，全部完成时持久化结果。
     */
    public static final void finishScanTask(JunkCleanManager manager, int stageIndex) {
        // The stage event is posted before the decrement, so when the last path finishes, its
        // onStageFinished is queued ahead of the onScanFinished that saveScanResults posts.
        mainHandler.post(() -> notifyStageFinished(stageIndex));
        // decrementAndGet lets exactly one caller see zero, so results are saved once per scan.
        // Example: paths finishing in order 0, 2, 1, 3 take the counter 4→3→2→1→0, and only the
        // stage-3 call saves.
        if (pendingScanCount.decrementAndGet() == 0) {
            manager.saveScanResults();
        }
    }

    // ---- 公开扫描入口 ----

    /**
     * 启动 4 条扫描路径。
     * 扫描中时直接忽略；上次结果仍有效时直接从缓存恢复。
     */
    public final void startScan() {
        RuntimeChecks.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), pendingScanCount.get());
        // A positive count means an earlier scan is still running; starting again would clear the
        // lists while the running paths are still adding to them.
        if (pendingScanCount.get() > 0) {
            // 扫描中重复触发直接忽略
            return;
        }

        // 命中时直接走缓存快速返回
        if (JunkCleanCache.INSTANCE.isPrevScanValid()) {
            restoreScanResults();
            saveScanResults();
            return;
        }

        // 重置扫描状态
        lastNotifyTime = System.currentTimeMillis() - 200L; // 第一次调用立即通知
        totalSize.set(0L);
        // The count is set before any path starts, so a path that finishes at once still counts
        // down from 4 and cannot bring the counter to zero early.
        pendingScanCount.set(4);
        storageInfos.clear();
        systemJunkList.clear();
        cacheJunkList.clear();
        residualJunkList.clear();
        storageScanDone = false;
        junkScanDone = false;
        cacheScanDone = false;
        residualScanDone = false;

        // 内存占用作为一条存储结果计入
        long[] memoryResult = MemoryUtils.readMemoryInfo();
        // The memory entry is added only when readMemoryInfo returns at least two values; its size
        // is the first value minus the second, and it counts toward the total before any path
        // reports.
        if (memoryResult.length >= 2) {
            AppStorageInfo memoryInfo = new AppStorageInfo();
            memoryInfo.setPackageName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            memoryInfo.cacheSize = memoryResult[0] - memoryResult[1];
            storageInfos.add(memoryInfo);
            totalSize.addAndGet(memoryInfo.cacheSize);
            // pendingScanCount is already 4 and the clock was backdated, so this call posts a size
            // update.
            throttledNotifySize();
        }

        // 启动存储路径扫描
        new CleanServiceConnector(null).startScan(new StorageScanListener());

        // 启动系统垃圾路径扫描（经 CleanService 执行，ScanTimeoutTask 30s 超时）
        JunkScanner4 junkScanner = new JunkScanner4(null, 1);
        SystemJunkScanListener junkScanListener = new SystemJunkScanListener();
        // The same BooleanFlag is passed to both ScanFinisher and ScanResultCallback, and the
        // timeout runnable wraps that same finisher, so all three share one completion state.
        if (junkScanner.scanTask == null) {
            BooleanFlag finished = new BooleanFlag();
            finished.value = false;
            ScanFinisher finisher = new ScanFinisher(junkScanner, finished, junkScanListener);
            ScanResultCallback scanTask = new ScanResultCallback(junkScanner, finished, junkScanListener, finisher);
            junkScanner.scanTask = scanTask;
            ScanStarter starter = new ScanStarter(finisher, scanTask);
            RuntimeChecks.checkParameterNotNull(starter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A non-null service means a CleanService connection already exists, so the starter
            // runs on it immediately.
            CleanServiceApi service = CleanTaskHolder.service;
            if (service != null) {
                starter.invoke(service);
            } else {
                // 服务未连接时先绑定 CleanService，连接后再开始扫描
                CleanCallbackWrapper bindCallback = new CleanCallbackWrapper(starter);
                Context context = CleanApplication.appContext;
                RuntimeChecks.checkExpressionNotNull(context,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = CleanApplication.appContext;
                RuntimeChecks.checkExpressionNotNull(bindContext,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // BIND_AUTO_CREATE creates the service if needed; the starter reaches the
                // connection through bindCallback.
                bindContext.bindService(intent, new CleanerServiceConnection(bindCallback), Context.BIND_AUTO_CREATE);
            }
            // The 30000 ms timeout is scheduled in both cases, whether the scan started directly
            // or is waiting for the bind, and it ends the scan through the same finisher as normal
            // completion.
            junkScanner.mainHandler.postDelayed(new ScanTimeoutRunnable(finisher), 30000L);
        }

        // 启动缓存路径（JunkCleanTask startClean）
        JunkCleanTask cacheTask = new JunkCleanTask(null, 1);
        CacheScanListener cacheScanListener = new CacheScanListener();
        // The cache and residual paths each use their own JunkCleanTask instance; their listeners
        // report back with finishScanTask stage 2 and stage 3.
        cacheTask.startClean(JunkCleanTask.CACHE_TYPE, cacheScanListener);

        // 启动残留路径（JunkCleanTask startClean）
        JunkCleanTask residualTask = new JunkCleanTask(null, 1);
        ResidualScanListener residualScanListener = new ResidualScanListener();
        residualTask.startClean(JunkCleanTask.RESIDUAL_TYPE, residualScanListener);
    }

    /**
     * 从持久化存储恢复上次扫描结果并重算总大小。
     * 扫描进行中时不做任何处理。
     */
    public final void restoreScanResults() {
        // Skipped while scanning, because live paths are still filling the lists.
        if (pendingScanCount.get() > 0) {
            return;
        }

        storageInfos.clear();
        systemJunkList.clear();
        cacheJunkList.clear();
        residualJunkList.clear();

        // 恢复存储扫描结果
        Parcelable storageData = KeyValueStore.Companion.get(JunkCleanCache.PREF_NAME)
                .getParcelable(JunkCleanCache.KEY_STORAGE_INFOS, AppStorageData.class, new AppStorageData());
        RuntimeChecks.checkNotNull(storageData);
        storageInfos.addAll(((AppStorageData) storageData).storageInfos);

        // 恢复系统级垃圾列表
        Parcelable systemJunkData = KeyValueStore.Companion.get(JunkCleanCache.PREF_NAME)
                .getParcelable(JunkCleanCache.KEY_SYSTEM_JUNK, AppJunkInfoData.class, new AppJunkInfoData());
        RuntimeChecks.checkNotNull(systemJunkData);
        systemJunkList.addAll(((AppJunkInfoData) systemJunkData).junkInfos);

        // 恢复应用缓存列表
        cacheJunkList.addAll(JunkCleanCache.INSTANCE.getJunkInfoList());

        // 恢复残留目录列表
        Parcelable residualJunkData = KeyValueStore.Companion.get(JunkCleanCache.PREF_NAME)
                .getParcelable(JunkCleanCache.KEY_RESIDUAL_JUNK, AppJunkInfoData.class, new AppJunkInfoData());
        RuntimeChecks.checkNotNull(residualJunkData);
        residualJunkList.addAll(((AppJunkInfoData) residualJunkData).junkInfos);

        // The total is computed again from the restored items instead of read from KEY_TOTAL_SIZE.
        // Storage entries add cacheSize and junk entries add size; one storage entry of 100 plus
        // junk items of 20, 30 and 50 give 200.
        long total = 0L;
        for (AppStorageInfo info : storageInfos) {
            total += info.cacheSize;
        }
        for (AppJunkInfo info : systemJunkList) {
            total += info.size;
        }
        for (AppJunkInfo info : cacheJunkList) {
            total += info.size;
        }
        for (AppJunkInfo info : residualJunkList) {
            total += info.size;
        }

        totalSize.set(total);
    }

    /**
     * 持久化扫描结果，并通知扫描结束。
     */
    public final void saveScanResults() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The total is read once, so the stored KEY_TOTAL_SIZE and the value passed to
        // onScanFinished always match, even if totalSize changes afterwards.
        long total = totalSize.get();

        // The app version code and the current time are written with every snapshot, including the
        // one written right after a restore from cache.
        int versionCode = VersionCache.getCachedVersionCode();
        KeyValueStore.Companion.get(JunkCleanCache.PREF_NAME).putInt(JunkCleanCache.KEY_APP_VERSION, versionCode);
        long now = System.currentTimeMillis();
        KeyValueStore.Companion.get(JunkCleanCache.PREF_NAME).putLong(JunkCleanCache.KEY_SCAN_TIME, now);
        KeyValueStore.Companion.get(JunkCleanCache.PREF_NAME).putLong(JunkCleanCache.KEY_TOTAL_SIZE, total);

        RuntimeChecks.checkParameterNotNull(storageInfos,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each list is copied into a new data wrapper before it is stored, so the static list
        // object itself is not handed to the store.
        AppStorageData storageData = new AppStorageData();
        storageData.storageInfos.addAll(storageInfos);
        KeyValueStore.Companion.get(JunkCleanCache.PREF_NAME).putParcelable(JunkCleanCache.KEY_STORAGE_INFOS, storageData);

        RuntimeChecks.checkParameterNotNull(systemJunkList,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppJunkInfoData systemJunkData = new AppJunkInfoData();
        systemJunkData.junkInfos.addAll(systemJunkList);
        KeyValueStore.Companion.get(JunkCleanCache.PREF_NAME).putParcelable(JunkCleanCache.KEY_SYSTEM_JUNK, systemJunkData);

        RuntimeChecks.checkParameterNotNull(cacheJunkList,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppJunkInfoData cacheJunkData = new AppJunkInfoData();
        cacheJunkData.junkInfos.addAll(cacheJunkList);
        KeyValueStore.Companion.get(JunkCleanCache.PREF_NAME).putParcelable(JunkCleanCache.KEY_CACHE_JUNK, cacheJunkData);

        RuntimeChecks.checkParameterNotNull(residualJunkList,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppJunkInfoData residualJunkData = new AppJunkInfoData();
        residualJunkData.junkInfos.addAll(residualJunkList);
        KeyValueStore.Companion.get(JunkCleanCache.PREF_NAME).putParcelable(JunkCleanCache.KEY_RESIDUAL_JUNK, residualJunkData);

        // 通知扫描完整结束
        mainHandler.post(() -> notifyScanFinished(total));
    }

    // ---- 监听器广播 ----

    public static final void notifySizeChanged(long size) {
        // These three broadcast methods are called only from runnables posted to mainHandler in
        // this class.
        for (CleanListener listener : listeners) {
            listener.onSizeChanged(size);
        }
    }

    public static final void notifyStageFinished(int stageIndex) {
        for (CleanListener listener : listeners) {
            listener.onStageFinished(stageIndex);
        }
    }

    public static final void notifyScanFinished(long size) {
        for (CleanListener listener : listeners) {
            listener.onScanFinished(size);
        }
    }

    // ---- 监听器访问 API ----

    /**
     * 注册监听。
     */
    public final void addListener(CleanListener listener) {
        // Registering does not replay the current total or a finished result; the listener gets
        // only events posted after it joins.
        RuntimeChecks.checkParameterNotNull(listener,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        listeners.add(listener);
    }

    /**
     * 移除监听。
     */
    public final void removeListener(CleanListener listener) {
        RuntimeChecks.checkParameterNotNull(listener,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Removing a listener that is not registered does nothing. An update already posted
        // reaches only the listeners present when it runs.
        listeners.remove(listener);
    }

    /**
     * 节流通知。
     *
     * 说明：
     *   - 当扫描中时以 200ms 间隔向 listeners 推送总大小更新
     *   - 扫描完成时的 onScanFinished 由 saveScanResults 单独触发
     */
    public final void throttledNotifySize() {
        // Updates that come within 200 ms of the last broadcast are dropped, not delayed. Example:
        // with lastNotifyTime 1000, a call at 1150 gives 150 and is skipped; a call at 1200 gives
        // 200 and posts.
        long now = System.currentTimeMillis();
        // The pending check stops size posts once the last path has finished, which leaves
        // onScanFinished as the final update.
        if (now - lastNotifyTime >= 200L && pendingScanCount.get() > 0) {
            lastNotifyTime = now;
            long size = totalSize.get();
            // The size goes into a local first, so listeners see the total as it was at throttle
            // time, not at delivery time.
            mainHandler.post(() -> notifySizeChanged(size));
        }
    }

    // ---- 应用缓存列表拷贝读取 API ----

    /**
     * 返回应用缓存列表副本，供 UI 层只读遍历使用。
     *
     * 说明：
     *   - 使用拷贝避免并发访问 cacheJunkList 时的 ConcurrentModificationException
     */
    public final List<AppJunkInfo> getCacheJunkList() {
        // Callers get a separate ArrayList: changes to it do not affect cacheJunkList, and items
        // the scan adds later do not appear in it.
        return new ArrayList<>(cacheJunkList);
    }

    /**
     * 当前是否有扫描任务未完成。
     */
    public final boolean isScanning() {
        // Becomes false at the last path's decrement, which happens before saveScanResults writes
        // the snapshot.
        return pendingScanCount.get() > 0;
    }

    // ---- 监听器注册内部类 ----

    /**
     * 扫描进度监听。
     *
     * 方法说明：
     *   - onSizeChanged：缓存总大小发生变化
     *   - onStageFinished：单条扫描路径完成（0=存储 / 1=系统垃圾 / 2=应用缓存 / 3=残留）
     *   - onScanFinished：全部扫描完成并完成快照落盘
     */
    public interface CleanListener {
        /**
         * The value is the same total that saveScanResults stores as KEY_TOTAL_SIZE.
         */
        void onScanFinished(long totalSize);
        void onSizeChanged(long totalSize);
        /**
         * Indices arrive in the order the paths complete, not necessarily 0 to 3.
         */
        void onStageFinished(int stageIndex);
    }
}
