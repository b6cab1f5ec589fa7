/*
 * Starts a crash upload on connectivity broadcasts through one receiver instance, made lazily by
 * getInstance and also published in the static receiver field. register records the context, adds
 * the connectivity action to the filter and hands registration to RegisterReceiverTask on
 * TaskExecutor, which reads both through the static getters.
 */
package crash.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.bugly.proguard.TaskExecutor;

/**
 * When connectivity changes (and once on registering, the broadcast being sticky), stored crash
 * records are uploaded.
 */
public final class CrashBroadcastHost extends BroadcastReceiver {

    public static BroadcastReceiver receiver;

    private static CrashBroadcastHost instance;

    private final IntentFilter filter = new IntentFilter();
    private Context context;

    public static synchronized CrashBroadcastHost getInstance() {
        if (instance == null) {
            instance = new CrashBroadcastHost();
            receiver = instance;
        }
        return instance;
    }

    /** Registers on the task thread, through RegisterReceiverTask. */
    public synchronized void register(Context context) {
        // Compared by identity: a different Context passes and queues another registration task.
        if (this.context == context) {
            return; // already registered there
        }
        this.context = context;
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        TaskExecutor.getInstance().execute(new RegisterReceiverTask(this, this));
    }

    public static Context getContext(CrashBroadcastHost host) {
        return host.context;
    }

    public static IntentFilter getIntentFilter(CrashBroadcastHost host) {
        return host.filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CrashModule module = CrashModule.getInstance();
        if (module != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Zero delay asks for the upload at once; with no CrashModule instance the broadcast
            // is ignored.
            module.startUploadDelayed(0L);
        }
    }
}
