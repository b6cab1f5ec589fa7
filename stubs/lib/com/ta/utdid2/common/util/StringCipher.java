// Stands in for UTDID's string cipher: a keyed mirror over the Base64 alphabet, so applying it twice gives the text back.
package com.ta.utdid2.common.util;

public final class StringCipher {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * Maps each Base64-alphabet character at index i to the one at (k - i) mod 64, where k is the
     * index of the key character at the same position (cycling through the key). Other characters
     * (padding, line breaks) pass unchanged, so Base64 text stays Base64 text.
     */
    public static String apply(String key, String text) {
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(text)) {
            return text;
        }
        char[] out = text.toCharArray();
        for (int i = 0; i < out.length; i++) {
            int index = ALPHABET.indexOf(out[i]);
            if (index >= 0) {
                int k = Math.max(0, ALPHABET.indexOf(key.charAt(i % key.length())));
                out[i] = ALPHABET.charAt((k - index + 64) % 64);
            }
        }
        return new String(out);
    }
}
