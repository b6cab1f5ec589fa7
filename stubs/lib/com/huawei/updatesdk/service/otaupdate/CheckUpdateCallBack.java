// Stands in for the Huawei UpdateSDK's check-update callback: the SDK hands its answers over as Intents.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int status);

    void onUpdateStoreError(int status);
}
