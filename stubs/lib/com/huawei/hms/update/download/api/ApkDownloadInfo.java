// Stands in for HMS's ApkDownloadInfo: what the update download needs.
package com.huawei.hms.update.download.api;

public class ApkDownloadInfo {
    public final String packageName;
    public final int versionCode;
    public final String url;
    public final int size;
    public final String sha256;

    public ApkDownloadInfo(String packageName, int versionCode, String url, int size, String sha256) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.url = url;
        this.size = size;
        this.sha256 = sha256;
    }
}
