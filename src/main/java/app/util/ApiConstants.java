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

    /** The server, a setting: system property kaixing.server, by default the local stand-in server. */
    public static String BASE_URL = System.getProperty("kaixing.server", "http://127.0.0.1:8710/");
    /** Device fields sent with every request; MyApplication fills them. */
    public static String versionCode;
    public static String osVersion;
    public static String phoneType;
    /** The logged-in user's token, and the push service's device token. */
    public static String userToken;
    public static String umToken;
    /** The upload's own credentials, whose values lie in the hidden string table. */
    public static String uploadAppId;
    public static String uploadAppSecret;
    public static String uploadBucket;
    public static String uploadFolder;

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
