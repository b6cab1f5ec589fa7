// Stands in for Bugly's app and device info: what a crash report says about where it comes from.
package d.j.a.a.b.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

public final class d_2 {
    private static d_2 instance;

    public final String packageName;
    public final String versionName;
    public final String model = Build.MODEL;
    public final String osVersion = Build.VERSION.RELEASE;
    public NativeCrashHandler na;

    private d_2(Context context) {
        packageName = context.getPackageName();
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // an app always finds itself; keep "" if it does not
        }
        versionName = version;
    }

    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2(context);
        }
        return instance;
    }
}
