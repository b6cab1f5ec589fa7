// Stands in for the Huawei UpdateSDK's ProxyUtil: the device's default HTTP proxy, or null for a direct connection.
package com.huawei.updatesdk.sdk.base.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class ProxyUtil {
    public static Proxy getProxy(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ProxyInfo info = manager == null ? null : manager.getDefaultProxy();
        if (info == null || info.getHost() == null) {
            return null;
        }
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(info.getHost(), info.getPort()));
    }
}
