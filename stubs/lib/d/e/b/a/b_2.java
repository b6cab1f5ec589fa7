// Stands in for the protobuf "micro" runtime's CodedInputStreamMicro (Xiaomi push SDK); protobuf-java reads the wire.
package d.e.b.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class b_2 {
    private final CodedInputStream in;

    public b_2(byte[] data) {
        in = CodedInputStream.newInstance(data);
    }

    /** readTag: 0 at the end of the input. */
    public int a() throws IOException {
        return in.readTag();
    }

    /** readBool */
    public boolean c() throws IOException {
        return in.readBool();
    }

    /** readString */
    public String d() throws IOException {
        return in.readString();
    }

    /** readBytes */
    public a_2 e() throws IOException {
        return new a_2(in.readBytes());
    }

    /** readInt32 */
    public int f() throws IOException {
        return in.readInt32();
    }

    /** readInt64 */
    public long g() throws IOException {
        return in.readInt64();
    }

    /** readMessage: a length-prefixed message merged into the given one. */
    public void a(e_2 message) throws IOException {
        int limit = in.pushLimit(in.readRawVarint32());
        message.a(this);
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
