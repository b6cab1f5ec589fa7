// Stands in for the protobuf "micro" runtime's MessageMicro (Xiaomi push SDK).
package com.google.protobuf.micro;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public abstract class MessageMicro {

    public abstract int getCachedSize();

    /** Computes the size and caches it for getCachedSize(). */
    public abstract int getSerializedSize();

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    /** The input must end at a field boundary. */
    public MessageMicro mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        try {
            CodedInputStreamMicro input = new CodedInputStreamMicro(data);
            mergeFrom(input);
            input.checkLastTagWas(0);
            return this;
        } catch (InvalidProtocolBufferMicroException e) {
            throw e;
        } catch (InvalidProtocolBufferException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        } catch (IOException e) {
            throw new IllegalStateException("reading from a byte array", e);
        }
    }

    /** Skips the field; false on an end-group tag. */
    public boolean parseUnknownField(CodedInputStreamMicro input, int tag) throws IOException {
        return input.skipField(tag);
    }

    public byte[] toByteArray() {
        byte[] data = new byte[getSerializedSize()];
        try {
            CodedOutputStreamMicro output = new CodedOutputStreamMicro(data);
            writeTo(output);
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new IllegalStateException("writing to a byte array", e);
        }
        return data;
    }
}
