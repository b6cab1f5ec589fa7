// Stands in for the protobuf "micro" runtime's CodedInputStreamMicro (Xiaomi push SDK); protobuf-java reads the wire.
package com.google.protobuf.micro;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class CodedInputStreamMicro {
    private final CodedInputStream in;

    public CodedInputStreamMicro(byte[] data) {
        in = CodedInputStream.newInstance(data);
    }

    /** 0 at the end of the input. */
    public int readTag() throws IOException {
        return in.readTag();
    }

    public boolean readBool() throws IOException {
        return in.readBool();
    }

    public String readString() throws IOException {
        return in.readString();
    }

    public ByteStringMicro readBytes() throws IOException {
        return new ByteStringMicro(in.readBytes());
    }

    public int readInt32() throws IOException {
        return in.readInt32();
    }

    public long readInt64() throws IOException {
        return in.readInt64();
    }

    /** A length-prefixed message merged into the given one. */
    public void readMessage(MessageMicro message) throws IOException {
        int limit = in.pushLimit(in.readRawVarint32());
        message.mergeFrom(this);
        checkLastTagWas(0);
        in.popLimit(limit);
    }

    public void checkLastTagWas(int tag) throws IOException {
        in.checkLastTagWas(tag);
    }

    public boolean skipField(int tag) throws IOException {
        return in.skipField(tag);
    }
}
