// Stands in for the protobuf "micro" runtime's ByteStringMicro (Xiaomi push SDK), under the name MessageTypes calls.
package d.e.b.a;

import com.google.protobuf.ByteString;

public final class a_2 {
    /** EMPTY: the default of every bytes field. */
    public static final a_2 a = new a_2(ByteString.EMPTY);

    public final ByteString bytes;

    public a_2(ByteString bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof a_2 && bytes.equals(((a_2) other).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
