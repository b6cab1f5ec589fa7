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
        return (value - origin) * scale + offset;
    }

    public static String concatIntString(int left, String right) {
        return left + right;
    }

    public static String appendClassNames(Class cls, StringBuilder sb, String sep, String end) {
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

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendIntThenString(StringBuilder sb, int num, String str) {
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

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder builderStartingWith(String first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder builderWithInt(String first, int number, String last) {
        return new StringBuilder().append(first).append(number).append(last);
    }

    public static StringBuilder builderWithTwoInts(String first, int number, String middle, int secondNumber, String last) {
        return new StringBuilder().append(first).append(number).append(middle).append(secondNumber).append(last);
    }

    public static StringBuilder builderWithObject(String first, Object obj, String last) {
        return new StringBuilder().append(first).append(obj).append(last);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static void putTextInMap(EditText editText, Map map, Object key) {
        String text = editText.getText().toString();
        map.put(key, text);
    }

    public static void appendThreeStrings(StringBuilder sb, String str1, String str2, String str3) {
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
    }

    public static void appendAndPutInMap(StringBuilder sb, String tag1, Map map, Object key) {
        sb.append(tag1);
        String result = sb.toString();
        map.put(key, result);
    }

    public static boolean isTextEmpty(EditText editText) {
        return android.text.TextUtils.isEmpty(editText.getText().toString());
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /** Пишет в лог ошибок str1 + obj с тегом str2. */
    public static void logError(String str1, Object obj, String str2) {
        android.util.Log.e(str2, str1 + obj);
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    /** Пишет в подробный лог str1 + obj с тегом str2. */
    public static void logVerbose(String str1, Object obj, String str2) {
        android.util.Log.v(str2, str1 + obj);
    }

    public static String concatWithObject(String str1, Object obj, String str2) {
        return str1 + obj + str2;
    }
}
