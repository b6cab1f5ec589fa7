/*
 * A process-wide helper over the private "userinfo" SharedPreferences file. The Context passed to
 * the first getInstance call opens the file, and contexts passed later are ignored.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    public static SharedPrefsHelper instance;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public SharedPrefsHelper(Context context) {
        // The preferences and editor are static, so a later construction reuses the file that is
        // already open.
        if (preferences == null || editor == null) {
            preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }

    public static SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHelper(context);
        }
        return instance;
    }

    /**
     * apply saves asynchronously and reports no success or failure.
     */
    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as false here and as "" in getString.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
