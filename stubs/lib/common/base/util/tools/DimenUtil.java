// Stands in for the Meiqia SDK's utility that app/ticket calls: its log, and the server's created_at times.
package common.base.util.tools;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DimenUtil {
    public static void log(String message) {
        Log.d("meiqia", message);
    }

    /** created_at as the server writes it, UTC "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", in epoch milliseconds; 0 if unreadable. */
    public static long parseTime(String createdAt) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(createdAt).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
