// Stands in for the protobuf "micro" runtime's CodedOutputStreamMicro (Xiaomi push SDK); protobuf-java writes the wire.
package com.google.protobuf.micro;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class CodedOutputStreamMicro {
    private final CodedOutputStream out;

    public CodedOutputStreamMicro(byte[] buffer) {
        out = CodedOutputStream.newInstance(buffer);
    }

    public void writeInt32(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void writeBool(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    public void writeString(int field, String value) throws IOException {
        out.writeString(field, value);
    }

    public void writeBytes(int field, ByteStringMicro value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    /** The size getCachedSize() kept from the last getSerializedSize(), then the message. */
    public void writeMessage(int field, MessageMicro value) throws IOException {
        out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(value.getCachedSize());
        value.writeTo(this);
    }

    /** A negative value takes 5 bytes. */
    public void writeRawVarint32(int value) throws IOException {
        out.writeUInt32NoTag(value);
    }

    public void writeRawVarint64(long value) throws IOException {
        out.writeUInt64NoTag(value);
    }

    public void checkNoSpaceLeft() {
        out.checkNoSpaceLeft();
    }

    public static int computeInt32Size(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int computeBoolSize(int field, boolean value) {
        return CodedOutputStream.computeBoolSize(field, value);
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public static int computeBytesSize(int field, ByteStringMicro value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    /** Runs the message's getSerializedSize(), which caches its size for the write. */
    public static int computeMessageSize(int field, MessageMicro value) {
        int size = value.getSerializedSize();
        return computeTagSize(field) + computeRawVarint32Size(size) + size;
    }

    /** Takes the field number. */
    public static int computeTagSize(int field) {
        return CodedOutputStream.computeTagSize(field);
    }

    public static int computeRawVarint64Size(long value) {
        return CodedOutputStream.computeUInt64SizeNoTag(value);
    }

    public static int computeRawVarint32Size(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
