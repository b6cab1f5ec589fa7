// Stands in for Bugly's utilities: the application context, and a named lock file that goes stale after a timeout.
package d.j.a.b;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class Z {
    public static Context a(Context context) {
        Context application = context == null ? null : context.getApplicationContext();
        return application == null ? context : application;
    }

    /** Takes the lock; false while another holder's lock is younger than timeoutMillis. */
    public static synchronized boolean a(Context context, String name, long timeoutMillis) {
        File lock = new File(context.getFilesDir(), name + ".lock");
        if (lock.exists() && System.currentTimeMillis() - lock.lastModified() < timeoutMillis) {
            return false;
        }
        try {
            return (!lock.exists() || lock.delete()) && lock.createNewFile();
        } catch (IOException e) {
            X.b("[lock] %s: %s", name, e);
            return false;
        }
    }

    /** Releases the lock. */
    public static synchronized boolean b(Context context, String name) {
        return new File(context.getFilesDir(), name + ".lock").delete();
    }
}
