// Stands in for Bugly's NativeCrashHandler, under the 6-argument factory CrashModule calls. Native crashes need the
// SDK's .so; this app has no native code, so the stand-in catches nothing.
package com.tencent.bugly.crashreport.crash.jni;

import android.content.Context;

import com.tencent.bugly.crashreport.common.info.AppInfo;
import com.tencent.bugly.proguard.TaskExecutor;

import crash.upload.CrashUploader;

public final class NativeCrashHandler {

    public static NativeCrashHandler getInstance(Context context, AppInfo info, CrashUploader uploader,
            TaskExecutor executor, boolean debugMode, String processName) {
        return new NativeCrashHandler();
    }
}
