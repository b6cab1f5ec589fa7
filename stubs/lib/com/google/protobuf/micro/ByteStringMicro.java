// Stands in for the protobuf "micro" runtime's ByteStringMicro (Xiaomi push SDK).
package com.google.protobuf.micro;

import com.google.protobuf.ByteString;

public final class ByteStringMicro {
    /** The default of every bytes field. */
    public static final ByteStringMicro EMPTY = new ByteStringMicro(ByteString.EMPTY);

    public final ByteString bytes;

    public ByteStringMicro(ByteString bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteStringMicro && bytes.equals(((ByteStringMicro) other).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
