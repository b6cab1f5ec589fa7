// Stands in for Bugly's NativeCrashHandler, under the 6-argument factory CrashModule calls. Native crashes need the
// SDK's .so; this app has no native code, so the stand-in catches nothing.
package com.tencent.bugly.crashreport.crash.jni;

import android.content.Context;

import crash.upload.CrashUploader;
import d.j.a.b.W;

public final class NativeCrashHandler {

    public static NativeCrashHandler a(Context context, d.j.a.a.b.a.d_2 info, CrashUploader uploader, W executor,
            boolean debugMode, String processName) {
        return new NativeCrashHandler();
    }
}
