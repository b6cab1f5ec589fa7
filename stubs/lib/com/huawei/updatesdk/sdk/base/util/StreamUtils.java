// Stands in for the Huawei UpdateSDK's StreamUtils: closes a stream, ignoring a failure to close.
package com.huawei.updatesdk.sdk.base.util;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {
    public static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing more can be done with a stream that fails to close
            }
        }
    }
}
