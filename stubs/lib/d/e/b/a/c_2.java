// Stands in for the protobuf "micro" runtime's CodedOutputStreamMicro (Xiaomi push SDK); protobuf-java writes the wire.
package d.e.b.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class c_2 {
    private final CodedOutputStream out;

    public c_2(byte[] buffer) {
        out = CodedOutputStream.newInstance(buffer);
    }

    /** writeInt32 */
    public void a(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    /** writeBool */
    public void a(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    /** writeString */
    public void a(int field, String value) throws IOException {
        out.writeString(field, value);
    }

    /** writeBytes */
    public void a(int field, a_2 value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    /** writeMessage: the size a() cached by the last b(), then the message. */
    public void a(int field, e_2 value) throws IOException {
        out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        c(value.a());
        value.a(this);
    }

    /** writeRawVarint32: a negative value takes 5 bytes. */
    public void c(int value) throws IOException {
        out.writeUInt32NoTag(value);
    }

    /** writeRawVarint64 */
    public void a(long value) throws IOException {
        out.writeUInt64NoTag(value);
    }

    public void checkNoSpaceLeft() {
        out.checkNoSpaceLeft();
    }

    /** computeInt32Size */
    public static int b(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    /** computeBoolSize */
    public static int b(int field, boolean value) {
        return CodedOutputStream.computeBoolSize(field, value);
    }

    /** computeStringSize */
    public static int b(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    /** computeBytesSize */
    public static int b(int field, a_2 value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    /** computeMessageSize: runs the message's b(), which caches its size for the write. */
    public static int b(int field, e_2 value) {
        int size = value.b();
        return b(field) + d(size) + size;
    }

    /** computeTagSize: takes the field number. */
    public static int b(int field) {
        return CodedOutputStream.computeTagSize(field);
    }

    /** computeRawVarint64Size */
    public static int b(long value) {
        return CodedOutputStream.computeUInt64SizeNoTag(value);
    }

    /** computeRawVarint32Size */
    public static int d(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
