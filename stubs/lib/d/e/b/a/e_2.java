// Stands in for the protobuf "micro" runtime's MessageMicro (Xiaomi push SDK), under the names MessageTypes calls.
package d.e.b.a;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public abstract class e_2 {

    /** getCachedSize */
    public abstract int a();

    /** getSerializedSize: computes the size and caches it for a(). */
    public abstract int b();

    /** mergeFrom(input) */
    public abstract e_2 a(b_2 input) throws IOException;

    /** writeTo(output) */
    public abstract void a(c_2 output) throws IOException;

    /** mergeFrom(bytes): the input must end at a field boundary. */
    public e_2 a(byte[] data) throws d_2 {
        try {
            b_2 input = new b_2(data);
            a(input);
            input.checkLastTagWas(0);
            return this;
        } catch (d_2 e) {
            throw e;
        } catch (InvalidProtocolBufferException e) {
            throw new d_2(e.getMessage());
        } catch (IOException e) {
            throw new IllegalStateException("reading from a byte array", e);
        }
    }

    /** parseUnknownField: skips the field; false on an end-group tag. */
    public boolean a(b_2 input, int tag) throws IOException {
        return input.skipField(tag);
    }

    public byte[] toByteArray() {
        byte[] data = new byte[b()];
        try {
            c_2 output = new c_2(data);
            a(output);
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new IllegalStateException("writing to a byte array", e);
        }
        return data;
    }
}
