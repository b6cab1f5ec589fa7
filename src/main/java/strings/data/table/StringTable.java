package strings.data.table;

/**
 * The app's table of hidden strings. Its data is not in this source, so it returns no string:
 * every index gives null.
 */
public class StringTable {

    public static String get(int index) {
        return null;
    }
}
