// Stands in for Bugly's logger: formats its arguments and writes to the Android log.
package d.j.a.b;

import android.util.Log;

import java.util.Locale;

public final class X {
    private static final String TAG = "CrashReport";

    /** Information, naming the class it comes from. */
    public static void a(Class<?> source, String format, Object... args) {
        Log.i(TAG, "[" + source.getSimpleName() + "] " + String.format(Locale.US, format, args));
    }

    /** An error. */
    public static void b(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }

    /** A debug line. */
    public static void c(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }
}
