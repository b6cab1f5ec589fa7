/*
 * Checks that StringCodec.decode undoes encode on Base64 text of UTF-8 bytes. It also checks that
 * decode returns null for empty text, null, or text that does not Base64-decode after
 * unscrambling.
 */
package com.ta.utdid2.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UTDID's string codec: encode scrambles Base64 text, decode unscrambles it and Base64-decodes. */
@RunWith(RobolectricTestRunner.class)
public class StringCodecTest {

    @Test
    public void anEncodedDeviceIdDecodesBack() {
        StringCodec codec = new StringCodec();
        // NO_WRAP keeps line breaks out of the Base64 input.
        String base64 = Base64.encodeToString("设备-0123456789".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        String encoded = codec.encode(base64);

        assertNotEquals(base64, encoded);
        assertEquals("设备-0123456789", codec.decode(encoded));
    }

    @Test
    public void decodeGivesNullForEmptyOrNonBase64Text() {
        StringCodec codec = new StringCodec();
        assertNull(codec.decode(""));
        assertNull(codec.decode(null));
        // Encoding then decoding unscrambles back to "abcde"; five characters are not valid
        // Base64, so decode gives null.
        assertNull(codec.decode(codec.encode("abcde")));
    }
}
