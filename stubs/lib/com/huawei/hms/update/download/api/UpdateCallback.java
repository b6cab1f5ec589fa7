// Stands in for HMS's UpdateCallback: told the outcome of an update check.
package com.huawei.hms.update.download.api;

public interface UpdateCallback {
    /** reason 1000 comes with the download info; any other reason with null. */
    void onCheckUpdate(int reason, ApkDownloadInfo info);
}
