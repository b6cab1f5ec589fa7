/*
 * Static helpers that build text by concatenation or by appending to a caller's StringBuilder,
 * plus a few that read an EditText, store text in a Map or write to the Android log. The methods
 * share no state and each works only on its arguments. Those that take a StringBuilder change it
 * in place, and the ones returning String give its whole contents, including text that was there
 * before the call.
 */
package app.text;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import java.util.Map;

/**
 * Вспомогательные методы для склейки строк и работы с текстовыми полями.
 */
public class StringHelper {

    /** Сдвигает значение на origin, масштабирует и добавляет смещение: (value - origin) * scale + offset */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        // For example, value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
        return (value - origin) * scale + offset;
    }

    public static String concatIntString(int left, String right) {
        // The int is written as decimal text and a null right becomes "null", so 7 and null give
        // "7null".
        return left + right;
    }

    /** Дописывает в sb описание RecyclerView: сам вид, его адаптер, layout manager и контекст. */
    public static String appendViewState(RecyclerView rv, StringBuilder sb) {
        // String concatenation renders a null adapter or layout manager as "null" rather than
        // throwing.
        sb.append(" " + rv + ", adapter:" + rv.getAdapter() + ", layout:" + rv.getLayoutManager() + ", context:" + rv.getContext());
        return sb.toString();
    }

    public static String appendClassNames(Class cls, StringBuilder sb, String sep, String end) {
        // The simple name is written twice, so String.class with ":" and ";" appends
        // "String:String;".
        sb.append(cls.getSimpleName());
        sb.append(sep);
        sb.append(cls.getSimpleName());
        sb.append(end);
        return sb.toString();
    }

    public static String concatStringInt(String left, int right) {
        return left + right;
    }

    public static String concatStringLong(String left, long right) {
        return left + right;
    }

    public static String concatStringObject(String left, Object right) {
        return left + right;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendIntThenString(StringBuilder sb, int num, String str) {
        // If sb already holds "a", then 3 and "b" make the result "a3b", not "3b".
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    public static String appendLongThenString(StringBuilder sb, long num, String str) {
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    public static String appendObjectThenString(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static StringBuilder startBuilder(String first) {
        // Returns the builder itself rather than a String, so the caller can keep appending.
        return new StringBuilder().append(first);
    }

    public static StringBuilder builderWithInt(String first, int number, String last) {
        return new StringBuilder().append(first).append(number).append(last);
    }

    public static StringBuilder builderWithTwoInts(String first, int number, String middle, int secondNumber, String last) {
        // For example "x", 1, "-", 2, "y" builds "x1-2y".
        return new StringBuilder().append(first).append(number).append(middle).append(secondNumber).append(last);
    }

    public static StringBuilder builderWithObject(String first, Object obj, String last) {
        return new StringBuilder().append(first).append(obj).append(last);
    }

    public static StringBuilder builderOf(String first, String second) {
        // StringBuilder(String) throws NullPointerException when first is null, whereas
        // concatToBuilder appends "null" for the same input.
        return new StringBuilder(first).append(second);
    }

    public static void putTextInMap(EditText editText, Map map, Object key) {
        String text = editText.getText().toString();
        // Any earlier value under the same key is replaced.
        map.put(key, text);
    }

    public static void appendThreeStrings(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

    public static void appendAndPutInMap(StringBuilder sb, String text, Map map, Object key) {
        sb.append(text);
        // The map gets a String snapshot of the builder, so later appends to sb do not change the
        // stored value.
        String result = sb.toString();
        map.put(key, result);
    }

    public static boolean isTextEmpty(EditText editText) {
        // TextUtils.isEmpty is true only for zero length, so text made only of spaces counts as
        // non-empty.
        return android.text.TextUtils.isEmpty(editText.getText().toString());
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /** Пишет в лог ошибок message + value с тегом tag. */
    public static void logError(String message, Object value, String tag) {
        // Message and value are joined without a separator, so the message should end with its own
        // spacing.
        android.util.Log.e(tag, message + value);
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    /** Пишет в подробный лог message + value с тегом tag. */
    public static void logVerbose(String message, Object value, String tag) {
        android.util.Log.v(tag, message + value);
    }

    public static String concatWithObject(String prefix, Object value, String suffix) {
        // A null value appears as "null" between prefix and suffix.
        return prefix + value + suffix;
    }
}
