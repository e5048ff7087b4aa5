package com.oh.clean.module.common;

/**
 * Receives each file that a scan of NativeUtils finds: its path, type code, size and two times
 * (both the last-modified time in milliseconds).
 */
public interface INativeCallback {

    void onProgress(String path, int type, long size, long time, long modifiedTime);
}
