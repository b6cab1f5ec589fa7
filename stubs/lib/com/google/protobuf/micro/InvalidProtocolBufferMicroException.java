// Stands in for the protobuf "micro" runtime's InvalidProtocolBufferMicroException (Xiaomi push SDK).
package com.google.protobuf.micro;

import java.io.IOException;

public class InvalidProtocolBufferMicroException extends IOException {
    public InvalidProtocolBufferMicroException(String message) {
        super(message);
    }
}
