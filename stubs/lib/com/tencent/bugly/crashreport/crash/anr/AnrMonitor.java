// Stands in for Bugly's ANR monitor. It watches nothing: ANR traces exist only on a device, and no part of this
// app reads them.
package com.tencent.bugly.crashreport.crash.anr;

import android.content.Context;

import com.tencent.bugly.crashreport.common.info.AppInfo;
import com.tencent.bugly.crashreport.common.strategy.StrategyManager;
import com.tencent.bugly.proguard.TaskExecutor;

import crash.upload.CrashUploader;

public final class AnrMonitor {

    public AnrMonitor(Context context, StrategyManager strategy, AppInfo info, TaskExecutor executor,
            CrashUploader uploader) {
    }
}
