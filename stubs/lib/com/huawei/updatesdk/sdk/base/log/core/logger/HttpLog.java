// Stands in for the Huawei UpdateSDK's HTTP logger: writes to the Android log.
package com.huawei.updatesdk.sdk.base.log.core.logger;

import android.util.Log;

public final class HttpLog {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
