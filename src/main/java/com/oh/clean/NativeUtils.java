/*
 * Gives file and folder sizes and runs four kinds of folder scans (junk files, space, app cache,
 * APK) through handles. A create call stores a Scan under a fresh handle in a concurrent map. A
 * start call looks the handle up and walks the tree on the calling thread, passing matches to the
 * callback, and returns when the walk ends. A cancel call removes the handle and sets the scan's
 * volatile flag, so a walk running on another thread stops at its next entry. A handle must be
 * created before it is started; once cancelled, it cannot be started.
 */
package com.oh.clean;

import com.oh.clean.module.common.INativeCallback;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeUtils {

    /**
     * All state is static, so every caller shares the same scans through this instance.
     */
    public static final NativeUtils INSTANCE = new NativeUtils();

    // The scans in Java, in place of the native library that is not part of this copy: a scan walks the folder
    // tree under its root path down to `flag` levels and reports each file it looks for through INativeCallback.
    private static final int SCAN_JUNK_FILE = 0, SCAN_SPACE = 1, SCAN_APP_CACHE = 2, SCAN_APK = 3;
    /**
     * Holds each scan that was created and not yet cancelled; a finished scan stays here until
     * cancel is called for it.
     */
    private static final Map<Long, Scan> scans = new ConcurrentHashMap<>();
    /**
     * Starts at 1 and only goes up, so handle 0 never names a scan and a handle is never reused.
     */
    private static final AtomicLong nextHandle = new AtomicLong(1);

    /**
     * 返回文件大小
     */
    public final long nativeGetFileSize(String fullPath) {
        // File.length gives 0 for a path that does not exist, so a missing file reads as size 0.
        return new File(fullPath).length();
    }

    /**
     * 返回文件夹大小
     */
    public final long nativeGetDirSize(String fullPath) {
        return dirSize(new File(fullPath));
    }

    /**
     * 创建扫描垃圾文件句柄
     */
    public final long nativeCreateScanJunkFile(
            String uuid,
            int flag
    ) {
        return create(SCAN_JUNK_FILE, uuid, flag);
    }

    /**
     * 开始扫描垃圾文件
     */
    public final void nativeStartScanJunkFile(
            long nativePtr,
            INativeCallback callback
    ) {
        start(nativePtr, callback);
    }

    /**
     * 取消扫描垃圾文件
     */
    public final void nativeCancelScanJunkFile(long nativePtr) {
        cancel(nativePtr);
    }


    /**
     * 创建扫描空间句柄
     */
    public final long nativeCreateScanSpace(
            String uuid,
            int flag
    ) {
        return create(SCAN_SPACE, uuid, flag);
    }

    /**
     * 开始扫描空间
     */
    public final void nativeStartScanSpace(
            long nativePtr,
            INativeCallback callback
    ) {
        start(nativePtr, callback);
    }

    /**
     * 停止扫描空间
     */
    public final void nativeCancelScanSpace(long nativePtr) {
        cancel(nativePtr);
    }


    /**
     * 创建扫描应用缓存句柄
     */
    public final long nativeCreateScanAppCache(
            String uuid,
            int flag
    ) {
        return create(SCAN_APP_CACHE, uuid, flag);
    }

    /**
     * 开始扫描应用缓存
     */
    public final void nativeStartScanAppCache(
            long nativePtr,
            INativeCallback callback
    ) {
        start(nativePtr, callback);
    }

    /**
     * 取消扫描应用缓存
     */
    public final void nativeCancelScanAppCache(long nativePtr) {
        cancel(nativePtr);
    }


    /**
     * 创建扫描apk句柄
     */
    public final long nativeCreateScanApk(
            String uuid,
            int flag
    ) {
        return create(SCAN_APK, uuid, flag);
    }

    /**
     * 开始扫描apk
     */
    public final void nativeStartScanApk(
            long nativePtr,
            INativeCallback callback
    ) {
        start(nativePtr, callback);
    }

    /**
     * 取消扫描apk
     */
    public final void nativeCancelScanApk(long nativePtr) {
        cancel(nativePtr);
    }

    /**
     * getAndIncrement gives distinct handles even when scans are created on several threads at
     * once.
     */
    private static long create(int kind, String root, int depth) {
        long handle = nextHandle.getAndIncrement();
        scans.put(handle, new Scan(kind, root, depth));
        return handle;
    }

    // Walks the scan's folder tree and reports each file it looks for; returns when done or cancelled.
    private static void start(long handle, INativeCallback callback) {
        // If the handle is unknown or already cancelled, or the callback is null, this returns
        // without any callback. The root folder counts as depth 1.
        Scan scan = scans.get(handle);
        if (scan != null && callback != null) {
            walk(scan, new File(scan.root), 1, callback);
        }
    }

    /**
     * Removing the handle first means a second cancel finds nothing and does nothing.
     */
    private static void cancel(long handle) {
        Scan scan = scans.remove(handle);
        if (scan != null) {
            scan.cancelled = true;
        }
    }

    /**
     * A null from listFiles (not a folder, or unreadable) ends this level quietly with no report.
     */
    private static void walk(Scan scan, File dir, int depth, INativeCallback callback) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Checked before each entry, so a cancel stops the walk within one entry. A dirSize
            // call already running on a cache folder still finishes.
            if (scan.cancelled) {
                return;
            }
            if (file.isDirectory()) {
                // A matching cache folder is reported once as a whole, with type 0 and its total
                // size, and the walk does not go into it.
                if (scan.kind == SCAN_APP_CACHE && isAppCacheDir(file)) {
                    callback.onProgress(file.getPath(), 0, dirSize(file), file.lastModified(), file.lastModified());
                } else if (depth < scan.depth) {
                    walk(scan, file, depth + 1, callback);
                }
                continue;
            }
            // Lowercasing with Locale.US makes "PHOTO.JPG" match "jpg" whatever the device locale
            // is.
            int type = fileType(scan.kind, file.getName().toLowerCase(Locale.US));
            if (type >= 0) {
                callback.onProgress(file.getPath(), type, file.length(), file.lastModified(), file.lastModified());
            }
        }
    }

    // Android/data/<package>/cache
    private static boolean isAppCacheDir(File dir) {
        // Takes the folder's grandparent; the name checks need "cache" whose grandparent is "data"
        // inside "Android".
        File data = dir.getParentFile() != null ? dir.getParentFile().getParentFile() : null;
        return dir.getName().equals("cache") && data != null && data.getName().equals("data")
                && data.getParentFile() != null && data.getParentFile().getName().equals("Android");
    }

    // The type code a scan reports a file under, -1 for a file it does not report.
    // Space: 1 video, 2 picture, 3 audio, 4 document, 6 other; APK: 5; junk file: 0 (temporary and log files).
    private static int fileType(int kind, String name) {
        // With no dot, lastIndexOf gives -1 and ext becomes the whole name; "a.tar.gz" gives "gz".
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (kind) {
            case SCAN_SPACE:
                // Wrapping ext in commas stops partial matches: ",mp," is not found in the list,
                // though "mp4" contains "mp".
                if (VIDEO.contains("," + ext + ",")) return 1;
                if (PICTURE.contains("," + ext + ",")) return 2;
                if (AUDIO.contains("," + ext + ",")) return 3;
                if (DOCUMENT.contains("," + ext + ",")) return 4;
                // A space scan reports every file; files matching no list get 6.
                return 6;
            case SCAN_APK:
                return name.endsWith(".apk") ? 5 : -1;
            case SCAN_JUNK_FILE:
                return name.endsWith(".tmp") || name.endsWith(".temp") || name.endsWith(".log") ? 0 : -1;
            // An app cache scan lands here, so its files are never reported, only its cache
            // folders.
            default:
                return -1;
        }
    }

    private static final String VIDEO = ",mp4,3gp,mkv,avi,mov,wmv,flv,webm,m4v,mpg,mpeg,rmvb,ts,";
    private static final String PICTURE = ",jpg,jpeg,png,gif,bmp,webp,heic,heif,";
    private static final String AUDIO = ",mp3,wav,aac,flac,ogg,m4a,amr,wma,mid,opus,";
    private static final String DOCUMENT = ",txt,pdf,doc,docx,xls,xlsx,ppt,pptx,rtf,csv,epub,wps,";

    /**
     * Adds file lengths through all levels with no depth limit; unreadable folders add 0.
     */
    private static long dirSize(File dir) {
        File[] files = dir.listFiles();
        long size = 0;
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? dirSize(file) : file.length();
            }
        }
        return size;
    }

    private static final class Scan {
        final int kind;
        final String root;
        final int depth;
        /**
         * volatile so a cancel on one thread is seen by a walk running on another.
         */
        volatile boolean cancelled;

        Scan(int kind, String root, int depth) {
            this.kind = kind;
            this.root = root;
            this.depth = depth;
        }
    }
}
