/*
 * Checks certificate chains with the platform's default X509 trust manager, which is looked up
 * once at construction from a TrustManagerFactory set up over the system trust store. Client and
 * server checks both go through requirePlatformTrustManager, so if no platform manager was found,
 * every check throws CertificateException instead of passing. getAcceptedIssuers returns an empty
 * array in that case. The ApiClient argument is not used.
 */
package app.ticket;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PlatformTrustManager implements X509TrustManager {
    // Platform trust manager that performs the actual chain validation
    private final X509TrustManager platformTrustManager;

    @Override // javax.net.ssl.X509TrustManager
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        requirePlatformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        requirePlatformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override // javax.net.ssl.X509TrustManager
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array, not null, stands for no issuers when the lookup failed.
        if (this.platformTrustManager == null) {
            return new X509Certificate[0];
        }
        return this.platformTrustManager.getAcceptedIssuers();
    }

    public PlatformTrustManager(ApiClient apiClient) {
        this.platformTrustManager = findPlatformTrustManager();
    }

    private X509TrustManager requirePlatformTrustManager() throws CertificateException {
        if (this.platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
        }
        return this.platformTrustManager;
    }

    private static X509TrustManager findPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Without a platform trust manager every certificate check fails
        }
        // Reached when the factory offers no X509TrustManager or its setup threw; the constructor
        // then stores null.
        return null;
    }
}
