// Stands in for Bugly's logger: formats its arguments and writes to the Android log.
package com.tencent.bugly.proguard;

import android.util.Log;

import java.util.Locale;

public final class CrashLog {
    private static final String TAG = "CrashReport";

    /** Information, naming the class it comes from. */
    public static void info(Class<?> source, String format, Object... args) {
        Log.i(TAG, "[" + source.getSimpleName() + "] " + String.format(Locale.US, format, args));
    }

    /** An error. */
    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }

    /** A debug line. */
    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }
}
