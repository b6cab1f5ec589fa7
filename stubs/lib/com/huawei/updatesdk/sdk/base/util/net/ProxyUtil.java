// Stands in for the Huawei UpdateSDK's ProxyUtil: the device's HTTP proxy, or null for a direct connection.
package com.huawei.updatesdk.sdk.base.util.net;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class ProxyUtil {
    /** android.net.Proxy's per-context lookup, which every API level from the app's 19 up has. */
    @SuppressWarnings("deprecation")
    public static Proxy getProxy(Context context) {
        String host = context == null ? null : android.net.Proxy.getHost(context);
        if (host == null || host.isEmpty()) {
            return null;
        }
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, android.net.Proxy.getPort(context)));
    }
}
