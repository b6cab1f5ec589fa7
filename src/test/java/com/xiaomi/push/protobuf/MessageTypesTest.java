/*
 * Round-trips the push message classes through toByteArray and parseFrom or mergeFrom, and checks
 * their bytes against protobuf-java. UnknownFieldSet reads what the classes write, and bytes()
 * builds input with CodedOutputStream. The tests also fix several rules. Only fields whose setter
 * ran are written. Unknown field numbers are skipped. A repeated message field replaces the
 * earlier one. The cached size lags until it is recomputed. Truncated input throws.
 */
package com.xiaomi.push.protobuf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.xiaomi.push.protobuf.MessageTypes.CounterMessage;
import com.xiaomi.push.protobuf.MessageTypes.ExtendedMessage;
import com.xiaomi.push.protobuf.MessageTypes.LargeMessage;
import com.xiaomi.push.protobuf.MessageTypes.NestedBytesMessage;
import com.xiaomi.push.protobuf.MessageTypes.ScalarMessage;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

/** The push messages over the micro runtime stand-in, on protobuf's wire format. */
public class MessageTypesTest {

    @Test
    public void messagesRoundTripThroughBytes() throws Exception {
        LargeMessage large = new LargeMessage().setCode(-1).setLabel("标签").setRank(3)
                .setPayload(new CounterMessage().setCount(-5).setRank(7));
        // mergeFrom is declared on the base type, hence the cast.
        LargeMessage readLarge = (LargeMessage) new LargeMessage().mergeFrom(large.toByteArray());
        assertEquals(-1, readLarge.getCode());
        assertEquals("标签", readLarge.getLabel());
        assertEquals(-5, readLarge.getPayload().getCount());
        assertEquals(7, readLarge.getPayload().getRank());
        // Title was never set, so it is still absent after reading.
        assertFalse(readLarge.hasTitle());

        // Includes 0 and -1 bytes to show that raw byte values survive the trip.
        NestedBytesMessage nested = new NestedBytesMessage()
                .setValue(new ByteStringMicro(ByteString.copyFrom(new byte[] {0, -1, 2})))
                .setNested(new CounterMessage().setFlag(true));
        NestedBytesMessage readNested = NestedBytesMessage.parseFrom(nested.toByteArray());
        assertEquals(nested.getValue(), readNested.getValue());
        assertTrue(readNested.getNested().isFlag());

        // 1L << 40 is beyond int range, so count must travel as a 64-bit varint.
        byte[] scalar = new ScalarMessage().setName("n").setTimestamp(-2L).setCount(1L << 40).toByteArray();
        ScalarMessage readScalar = ScalarMessage.parseFrom(scalar);
        assertEquals(-2L, readScalar.getTimestamp());
        assertEquals(1L << 40, readScalar.getCount());
        // protobuf-java reads the same bytes: field 3 is a varint
        assertEquals(Long.valueOf(-2L), UnknownFieldSet.parseFrom(scalar).getField(3).getVarintList().get(0));
    }

    @Test
    public void hasFlagsDecideWhatIsWrittenAndRead() throws Exception {
        // An explicitly set false is still written: tag 8 is field 1 with varint wire type ((1 <<
        // 3) | 0), followed by value 0.
        assertArrayEquals(new byte[] {8, 0}, new CounterMessage().setFlag(false).toByteArray());
        CounterMessage unflagged = new CounterMessage();
        // Assigning the field directly skips the setter, so its has-flag stays unset and nothing
        // is written.
        unflagged.count = 5;
        assertEquals(0, unflagged.toByteArray().length);

        // field 2 has no case: skipped, the rest still read
        CounterMessage skipped = CounterMessage.parseFrom(bytes(2, 9, 3, 4));
        // bytes(2, 9, 3, 4) encodes field 2 = 9, which is skipped, and field 3 = 4, which is read
        // as count.
        assertEquals(4, skipped.getCount());
        assertFalse(skipped.hasFlag());

        ExtendedMessage extended = (ExtendedMessage) new ExtendedMessage().mergeFrom(bytes(1, 6));
        // Field 1 with value 6 does not set mode here: getMode still returns 1 and hasMode stays
        // false.
        assertEquals(1, extended.getMode());
        assertFalse(extended.hasMode());

        // a repeated nested field replaces the earlier one instead of merging into it
        byte[] first = new LargeMessage().setPayload(new CounterMessage().setCount(1)).toByteArray();
        byte[] second = new LargeMessage().setPayload(new CounterMessage().setRank(2)).toByteArray();
        // Two serialized messages laid end to end parse as one input; the second payload's field
        // arrives after the first.
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        CounterMessage payload = ((LargeMessage) new LargeMessage().mergeFrom(both)).getPayload();
        // The first payload's count is gone, so the second payload replaced it rather than
        // merging.
        assertFalse(payload.hasCount());
        assertEquals(2, payload.getRank());

        // the cached size is stale until getSerializedSize() runs again
        CounterMessage sized = new CounterMessage().setCount(1);
        // count 1 takes one tag byte plus one value byte, so the size is 2.
        assertEquals(2, sized.getCachedSize());
        sized.setRank(300);
        // setRank does not refresh the cache; 300 needs two varint bytes plus a tag byte, so the
        // real size is 2 + 3 = 5.
        assertEquals(2, sized.getCachedSize());
        assertEquals(5, sized.getSerializedSize());
    }

    @Test(expected = InvalidProtocolBufferMicroException.class)
    public void truncatedInputIsRejected() throws Exception {
        byte[] data = new LargeMessage().setLabel("abc").toByteArray();
        // Dropping the last byte leaves the string's length prefix promising 3 bytes when only 2
        // remain.
        new LargeMessage().mergeFrom(Arrays.copyOf(data, data.length - 1));
    }

    /** Varint fields as protobuf-java writes them: number, value, number, value ... */
    private static byte[] bytes(int... numbersAndValues) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CodedOutputStream coded = CodedOutputStream.newInstance(out);
        // Reads the arguments in pairs, so an odd count throws ArrayIndexOutOfBoundsException at
        // numbersAndValues[i + 1].
        for (int i = 0; i < numbersAndValues.length; i += 2) {
            coded.writeInt32(numbersAndValues[i], numbersAndValues[i + 1]);
        }
        // CodedOutputStream buffers its output, so it must be flushed before the bytes are read
        // out.
        coded.flush();
        return out.toByteArray();
    }
}
