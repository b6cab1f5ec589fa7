/*
 * Sets up crash bootstrap state: does nothing unless a CrashModule already exists, otherwise
 * touches the strategy singleton, caches the AppInfo and queues a CrashInitTask holding this
 * object on the shared executor.
 */
package crash.upload;

import android.content.Context;

import com.tencent.bugly.crashreport.common.info.AppInfo;
import com.tencent.bugly.crashreport.common.strategy.StrategyManager;
import com.tencent.bugly.proguard.TaskExecutor;

/**
 * 异常模块初始化
 */
public final class CrashBootstrap {

    public static CrashBootstrap instance;
    public AppInfo appInfo;

    public CrashBootstrap(Context context) {
        final CrashModule module = CrashModule.getInstance();
        if (module == null) {
            return;
        }
        StrategyManager.getInstance();
        this.appInfo = AppInfo.getInstance(context);

        TaskExecutor.getInstance().execute(new CrashInitTask(this));
    }

}
