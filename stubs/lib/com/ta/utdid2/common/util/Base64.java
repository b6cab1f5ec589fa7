// Stands in for UTDID's Base64: android.util.Base64 does the work.
package com.ta.utdid2.common.util;

public final class Base64 {
    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    /** Throws IllegalArgumentException on text that is not Base64. */
    public static byte[] decode(String text, int flags) {
        return android.util.Base64.decode(text, flags);
    }
}
