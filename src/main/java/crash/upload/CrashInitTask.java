package crash.upload;

import com.tencent.bugly.proguard.CrashLog;

/**
 * Once the module is set up, makes its reporter the default crash handler and registers the
 * receiver that uploads stored records when the network comes up.
 */
public final class CrashInitTask implements Runnable {

    private final CrashBootstrap bootstrap;

    public CrashInitTask(CrashBootstrap bootstrap) {
        this.bootstrap = bootstrap;
    }

    @Override
    public void run() {
        CrashModule module = CrashModule.getInstance();
        module.crashReporter.register();
        CrashBroadcastHost.getInstance().register(module.context);
        CrashLog.debug("[crash] capture on for %s", bootstrap.appInfo.packageName);
    }
}
