// Stands in for Bugly's app and device info: what a crash report says about where it comes from.
package com.tencent.bugly.crashreport.common.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

public final class AppInfo {
    private static AppInfo instance;

    public final String packageName;
    public final String versionName;
    public final String model = Build.MODEL;
    public final String osVersion = Build.VERSION.RELEASE;
    public NativeCrashHandler nativeCrashHandler;

    private AppInfo(Context context) {
        packageName = context.getPackageName();
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // an app always finds itself; keep "" if it does not
        }
        versionName = version;
    }

    public static synchronized AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }
}
