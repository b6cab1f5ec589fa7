// Stands in for the Huawei UpdateSDK's ApkUpgradeInfo: the upgrade the store offers, carried as an Intent extra.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final String package_;
    private final int versionCode_;
    private final String fullDownUrl_;
    private final int size_;
    private final String sha256_;

    public ApkUpgradeInfo(String packageName, int versionCode, String fullDownUrl, int size, String sha256) {
        package_ = packageName;
        versionCode_ = versionCode;
        fullDownUrl_ = fullDownUrl;
        size_ = size;
        sha256_ = sha256;
    }

    public String getPackage_() {
        return package_;
    }

    public int getVersionCode_() {
        return versionCode_;
    }

    public String getFullDownUrl_() {
        return fullDownUrl_;
    }

    public int getSize_() {
        return size_;
    }

    public String getSha256_() {
        return sha256_;
    }
}
