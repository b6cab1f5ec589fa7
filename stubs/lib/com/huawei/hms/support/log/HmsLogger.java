// Stands in for HMS's logger: writes to the Android log.
package com.huawei.hms.support.log;

import android.util.Log;

public final class HmsLogger {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
