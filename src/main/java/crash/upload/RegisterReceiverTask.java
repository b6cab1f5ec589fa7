package crash.upload;

import d.j.a.b.X;

/**
 * 注册receiver异步任务
 * 
 */
public final class RegisterReceiverTask implements Runnable {

    public RegisterReceiverTask(CrashBroadcastHost crashBroadcastHost, CrashBroadcastHost obj) {
        this.host = crashBroadcastHost;
        this.lock = obj;
    }

    @Override
    public final void run() {
        try {
            X.a(CrashBroadcastHost.receiver.getClass(),
                    "Register broadcast receiver of Bugly.", new Object[0]);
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
