/*
 * Checks the reason codes UpdateInfoCallback reports for an update-check result intent, against a
 * handler built for one package at version 300. A status of 7 with an info extra is compared by
 * package and version. Only the matching package at a higher version yields 1000 and a filled
 * ApkDownloadInfo, which the recording listener keeps.
 */
package com.huawei.hms.update.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.huawei.hms.update.download.api.ApkDownloadInfo;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Turning the update SDK's check result into a reason for the HMS update callback. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInfoCallbackTest {
    private final List<Integer> reasons = new ArrayList<>();
    private ApkDownloadInfo downloadInfo;
    private final UpdateInfoCallback callback = new UpdateInfoCallback(
            new UpdateHandler(new UpdateHandler.UpdateBean("com.huawei.hwid", 300)),
            (reason, info) -> {
                reasons.add(reason);
                downloadInfo = info;
            });

    @Test
    public void aNewerVersionOfTheClientIsOfferedForDownload() {
        callback.onUpdateInfo(offer(new ApkUpgradeInfo("com.huawei.hwid", 301, "http://127.0.0.1/a.apk", 1024, "ab12")));

        assertEquals("[1000]", reasons.toString());
        assertEquals("com.huawei.hwid", downloadInfo.packageName);
        assertEquals(301, downloadInfo.versionCode);
        assertEquals("http://127.0.0.1/a.apk", downloadInfo.url);
        assertEquals(1024, downloadInfo.size);
        assertEquals("ab12", downloadInfo.sha256);
    }

    @Test
    public void checksRunInOrderAndOtherStatusesFail() {
        callback.onUpdateInfo(offer(new ApkUpgradeInfo("other.app", 301, "u", 1, "s")));
        callback.onUpdateInfo(offer(new ApkUpgradeInfo("com.huawei.hwid", 299, "", 1, "")));
        // Version 299 is below 300 and gives 1203, while an equal version 300 gives 1201, the same
        // as a different package.
        callback.onUpdateInfo(offer(new ApkUpgradeInfo("com.huawei.hwid", 300, "u", 1, "")));
        callback.onUpdateInfo(new Intent().putExtra("status", 3));
        // Status 3 gives 1202, and an intent with no status extra at all gives 1201.
        callback.onUpdateInfo(new Intent());
        assertEquals("[1201, 1203, 1201, 1202, 1201]", reasons.toString());
        assertNull(downloadInfo);

        // no intent, or status 7 without the info: the callback is not told at all
        callback.onUpdateInfo(null);
        callback.onUpdateInfo(new Intent().putExtra("status", 7));
        assertEquals(5, reasons.size());
    }

    private static Intent offer(ApkUpgradeInfo info) {
        // The result shape the callback reads: status 7 plus the upgrade info under
        // updatesdk_update_info.
        return new Intent().putExtra("status", 7).putExtra("updatesdk_update_info", info);
    }
}
