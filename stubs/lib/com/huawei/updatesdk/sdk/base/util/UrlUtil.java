// Stands in for the Huawei UpdateSDK's UrlUtil: URL-decodes a form value as UTF-8.
package com.huawei.updatesdk.sdk.base.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class UrlUtil {
    /** A value that is not valid URL encoding is returned as given. */
    public static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
