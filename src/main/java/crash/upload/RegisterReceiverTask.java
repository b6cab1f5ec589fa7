/*
 * Registers the static CrashBroadcastHost receiver on the host's context with the host's intent
 * filter. Registration happens while holding the lock object, and any Throwable, including one
 * from logging, is printed rather than propagated.
 */
package crash.upload;

import com.tencent.bugly.proguard.CrashLog;

/**
 * 注册receiver异步任务
 * 
 */
public final class RegisterReceiverTask implements Runnable {

    public RegisterReceiverTask(CrashBroadcastHost crashBroadcastHost, CrashBroadcastHost lock) {
        this.host = crashBroadcastHost;
        this.lock = lock;
    }

    @Override
    public final void run() {
        try {
            CrashLog.info(CrashBroadcastHost.receiver.getClass(),
                    "Register broadcast receiver of Bugly.");
            synchronized (this.lock) {
                CrashBroadcastHost.getContext(host).registerReceiver(CrashBroadcastHost.receiver, CrashBroadcastHost.getIntentFilter(host));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public CrashBroadcastHost host;
    public CrashBroadcastHost lock;

}
