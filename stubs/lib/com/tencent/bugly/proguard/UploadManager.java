// Stands in for Bugly's upload manager: POSTs a report and tells the listener whether the server answered 200.
package com.tencent.bugly.proguard;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /** Runs on the calling thread. */
    public void upload(String url, byte[] body, int timeoutMillis, UploadListener listener) {
        boolean success = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            CrashLog.error("[upload] %s", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        listener.onUploadEnd(success);
    }
}
