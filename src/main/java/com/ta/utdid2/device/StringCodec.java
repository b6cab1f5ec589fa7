/*
 * Runs text through StringCipher.apply with a Base64-encoded key; decode also Base64-decodes the
 * result, returning null if it is empty or malformed.
 */
package com.ta.utdid2.device;

import com.ta.utdid2.common.util.Base64;
import com.ta.utdid2.common.util.StringCipher;
import com.ta.utdid2.common.util.StringUtils;

public class StringCodec {
    // Raw key; the constructor replaces it with its Base64 form.
    public String key = "REPLACE_WITH_SECRET_KEY";

    public StringCodec() {
        // Both methods pass this encoded form to StringCipher, not the raw key.
        this.key = Base64.encodeToString(this.key.getBytes(), 0);
    }

    public String encode(String text) {
        return StringCipher.apply(this.key, text);
    }

    public String decode(String text) {
        text = StringCipher.apply(this.key, text);
        if(!StringUtils.isEmpty(text)) {
            try {
                // Malformed Base64 raises IllegalArgumentException, which is caught so decode
                // returns null.
                byte[] bytes = Base64.decode(text, 0);
                return new String(bytes);
            } catch (IllegalArgumentException e) {
                ;
            }
        }

        return null;
    }
}
