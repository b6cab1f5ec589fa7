// Stands in for HMS's update wizard: which client is updated, and how the outcome reaches its callback.
package com.huawei.hms.update.wizard;

import com.huawei.hms.update.download.api.ApkDownloadInfo;
import com.huawei.hms.update.download.api.UpdateCallback;

public class UpdateHandler {
    public final UpdateBean updateBean;

    public UpdateHandler(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    public static void notifyCallback(UpdateCallback callback, int reason, ApkDownloadInfo info) {
        if (callback != null) {
            callback.onCheckUpdate(reason, info);
        }
    }

    /** The installed client that is to be updated. */
    public static class UpdateBean {
        private final String clientPackageName;
        private final int clientVersionCode;

        public UpdateBean(String clientPackageName, int clientVersionCode) {
            this.clientPackageName = clientPackageName;
            this.clientVersionCode = clientVersionCode;
        }

        public String getClientPackageName() {
            return clientPackageName;
        }

        public int getClientVersionCode() {
            return clientVersionCode;
        }
    }
}
