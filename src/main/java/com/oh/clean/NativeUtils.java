package com.oh.clean;

import com.oh.clean.module.common.INativeCallback;

import nc.renaelcrepus.appmanager.StringDecoder;

public final class NativeUtils {

    public static final NativeUtils INSTANCE = new NativeUtils();

    static {
        System.loadLibrary(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 返回文件大小
     */
    public final native long nativeGetFileSize(String fullPath);

    /**
     * 返回文件夹大小
     */
    public final native long nativeGetDirSize(String fullPath);

    /**
     * 创建扫描垃圾文件句柄
     */
    public final native long nativeCreateScanJunkFile(
            String uuid,
            int flag
    );

    /**
     * 开始扫描垃圾文件
     */
    public final native void nativeStartScanJunkFile(
            long nativePtr,
            INativeCallback callback
    );

    /**
     * 取消扫描垃圾文件
     */
    public final native void nativeCancelScanJunkFile(long nativePtr);


    /**
     * 创建扫描空间句柄
     */
    public final native long nativeCreateScanSpace(
            String uuid,
            int flag
    );

    /**
     * 开始扫描空间
     */
    public final native void nativeStartScanSpace(
            long nativePtr,
            INativeCallback callback
    );

    /**
     * 停止扫描空间
     */
    public final native void nativeCancelScanSpace(long nativePtr);


    /**
     * 创建扫描应用缓存句柄
     */
    public final native long nativeCreateScanAppCache(
            String uuid,
            int flag
    );

    /**
     * 开始扫描应用缓存
     */
    public final native void nativeStartScanAppCache(
            long nativePtr,
            INativeCallback callback
    );

    /**
     * 取消扫描应用缓存
     */
    public final native void nativeCancelScanAppCache(long nativePtr);


    /**
     * 创建扫描apk句柄
     */
    public final native long nativeCreateScanApk(
            String uuid,
            int flag
    );

    /**
     * 开始扫描apk
     */
    public final native void nativeStartScanApk(
            long nativePtr,
            INativeCallback callback
    );

    /**
     * 取消扫描apk
     */
    public final native void nativeCancelScanApk(long nativePtr);
}
