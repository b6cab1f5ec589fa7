/*
 * Formats epoch milliseconds as date strings using the patterns in two mutable static fields. Each
 * call builds a new SimpleDateFormat, which uses the default locale and time zone.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateFormatter {

    public static String fullDateFormat = "yyyy-MM-dd";
    public static String monthDayFormat = "MM-dd";

    /**
     * Formats with monthDayFormat, which gives month-day only. Returns "" for null, and null if
     * formatting throws.
     */
    public static String formatMonthDay(Long time) {
        String formatDate = null;
        try {
            if (time == null)
                return "";
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat(monthDayFormat);
            formatDate = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatDate;
    }

    /**
     * Formats with fullDateFormat (year-month-day). Unboxing time means a null argument throws
     * NullPointerException here.
     */
    public static String formatDate(Long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(fullDateFormat);
        return sdf.format(date);
    }
}
