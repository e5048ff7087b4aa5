package com.oh.app.modules.updatealert;

/** The update server's answer (read with Gson): the newest version and where its APK is. */
public final class UpdateInfo {
    private String apkDownloadUrl;
    private int versionCode;
    private String versionName;

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
