// Stands in for Bugly's utilities: the application context, and a named lock file that goes stale after a timeout.
package com.tencent.bugly.proguard;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class SdkUtils {
    public static Context applicationContext(Context context) {
        Context application = context == null ? null : context.getApplicationContext();
        return application == null ? context : application;
    }

    /** Takes the lock; false while another holder's lock is younger than timeoutMillis. */
    public static synchronized boolean tryLock(Context context, String name, long timeoutMillis) {
        File lock = new File(context.getFilesDir(), name + ".lock");
        if (lock.exists() && System.currentTimeMillis() - lock.lastModified() < timeoutMillis) {
            return false;
        }
        try {
            return (!lock.exists() || lock.delete()) && lock.createNewFile();
        } catch (IOException e) {
            CrashLog.error("[lock] %s: %s", name, e);
            return false;
        }
    }

    /** Releases the lock. */
    public static synchronized boolean unlock(Context context, String name) {
        return new File(context.getFilesDir(), name + ".lock").delete();
    }
}
