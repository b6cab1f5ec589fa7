/*
 * Checks host names exactly as the platform's default HttpsURLConnection verifier does, calling it
 * on each verify; the constructor does not keep the ApiClient it is given.
 */
package app.ticket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class PlatformHostnameVerifier implements HostnameVerifier {
    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    public PlatformHostnameVerifier(ApiClient apiClient) {
    }
}
