// Stands in for the protobuf "micro" runtime's InvalidProtocolBufferMicroException (Xiaomi push SDK).
package d.e.b.a;

import java.io.IOException;

public class d_2 extends IOException {
    public d_2(String message) {
        super(message);
    }
}
