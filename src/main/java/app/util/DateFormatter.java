package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateFormatter {

    public static String dateTimeFormat = "yyyy-MM-dd";
    public static String dateFormat = "MM-dd";

    /**
     * Formats with dateFormat, which gives month-day only. Returns "" for null, and null if
     * formatting throws.
     */
    public static String formatDateTime(Long time) {
        String formatDate = null;
        try {
            if (time == null)
                return "";
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            formatDate = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatDate;
    }

    /**
     * A null time throws NullPointerException when it is unboxed.
     */
    public static String formatDate(Long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        return sdf.format(date);
    }
}
