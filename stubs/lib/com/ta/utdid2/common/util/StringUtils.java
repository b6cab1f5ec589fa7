// Stands in for UTDID's StringUtils.
package com.ta.utdid2.common.util;

public final class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
