/*
 * Turns the update-check result delivered as an Intent into one notification through
 * UpdateHandler.notifyCallback, made of a status code and, on success, an ApkDownloadInfo. Only
 * onUpdateInfo acts; the other three callbacks are empty. Offered upgrade info is accepted only if
 * it names the client package held in the wizard's updateBean, has a version no lower than the
 * client's, and carries both a download URL and a SHA-256.
 */
package com.huawei.hms.update.wizard;

import android.content.Intent;
import android.text.TextUtils;

import app.text.StringHelper;
import com.huawei.hms.support.log.HmsLogger;
import com.huawei.hms.update.download.api.ApkDownloadInfo;
import com.huawei.hms.update.download.api.UpdateCallback;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class UpdateInfoCallback implements CheckUpdateCallBack {

    public final UpdateHandler wizard;

    public final UpdateCallback callback;

    public UpdateInfoCallback(UpdateHandler updateHandler, UpdateCallback updateCallback) {
        wizard = updateHandler;
        callback = updateCallback;
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {

    }

    @Override
    public void onMarketStoreError(int status) {

    }

    @Override
    public void onUpdateInfo(Intent intent) {
        if (null != intent) {
            int status;
            try {
                // Any exception while reading the extra is caught, logged with its message and
                // reported as 1201, so a faulty intent still produces a notification.
                status = intent.getIntExtra("status", -99);
            } catch (Exception exception) {
                HmsLogger.log("UpdateWizard",
                        StringHelper.startBuilder("intent has some error").append(exception.getMessage()).toString());
                UpdateHandler.notifyCallback(callback, 1201, null);
                return;
            }
            // status 7 carries the upgrade info in the intent
            if (status == 7) {
                ApkUpgradeInfo info = (ApkUpgradeInfo) intent
                        .getSerializableExtra("updatesdk_update_info");
                if (null == info) {
                    return;
                }
                String packageName = info.getPackage_();
                int versionCode = info.getVersionCode_();
                String downloadUrl = info.getFullDownUrl_();
                int fileSize = info.getSize_();
                String sha256 = info.getSha256_();

                int reason = 1201;
                // The checks run in order, so a package mismatch reports 1201 even when the
                // offered version is also lower.
                if (TextUtils.isEmpty(packageName) || !packageName.equals(wizard.updateBean.getClientPackageName())) {
                    UpdateHandler.notifyCallback(callback, reason, null);
                    return;
                }
                // An equal version passes: with client version 10, an offered 9 reports 1203 and
                // an offered 10 goes on to the URL check.
                if (versionCode < wizard.updateBean.getClientVersionCode()) {
                    reason = 1203;
                    UpdateHandler.notifyCallback(callback, reason, null);
                    return;
                }
                if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(sha256)) {
                    UpdateHandler.notifyCallback(callback, reason, null);
                    return;
                }

                // Reached only when all three checks pass, and this is the only call in the class
                // that passes non-null download info.
                reason = 1000;
                ApkDownloadInfo downloadInfo = new ApkDownloadInfo(packageName, versionCode,
                        downloadUrl, fileSize, sha256);
                UpdateHandler.notifyCallback(callback, reason, downloadInfo);
            } else if (status == 3) {
                // Status 3 maps to 1202; every other status, including the -99 default for a
                // missing extra, maps to 1201.
                UpdateHandler.notifyCallback(callback, 1202, null);
            } else {
                UpdateHandler.notifyCallback(callback, 1201, null);
            }
        }
    }

    @Override
    public void onUpdateStoreError(int status) {

    }
}
