package app.util;

import strings.data.table.StringTable;

/**
 * Only encodedString6 is assigned here. The other fields stay null unless they are set somewhere
 * else.
 */
public class ApiConstants {
    public static String encodedString1 ;
    public static String encodedString2 ;
    public static String encodedString3 ;
    public static String encodedString4 ;
    public static String encodedString5 ;
    public static String encodedString6 ;

    static {
        StringTable.get(0);
        StringTable.get(1);
        StringTable.get(2);
        StringTable.get(3);
        StringTable.get(4);
        StringTable.get(5);
        StringTable.get(6);
        StringTable.get(7);
        StringTable.get(8);
        StringTable.get(9);
        StringTable.get(10);
        StringTable.get(11);
        encodedString6 = StringTable.get(12);
    }

}
