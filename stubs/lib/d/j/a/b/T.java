// Stands in for Bugly's upload manager: POSTs a report and tells the listener whether the server answered 200.
package d.j.a.b;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class T {
    private static final T INSTANCE = new T();

    public static T a() {
        return INSTANCE;
    }

    /** Runs on the calling thread. */
    public void a(String url, byte[] body, int timeoutMillis, P listener) {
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
            X.b("[upload] %s", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        listener.a(success);
    }
}
