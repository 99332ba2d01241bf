/*
 * Holds two separate pieces. installDefaultSsl sets the process-wide default HttpsURLConnection
 * socket factory to a TLS context built on the platform's default trust managers. The class itself
 * is an X509TrustManager that forwards client and server chain checks to the platform's default
 * X509 trust manager, which it looks up again on each check.
 */
package com.callalio.hzhomework.teachers.network;

import com.callalio.hzhomework.teachers.tools.LogUtils;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfigurator implements X509TrustManager {
    private static final X509Certificate[] EMPTY_X509_CERTIFICATES = new X509Certificate[0];

    /**
     * Installs an SSL socket factory backed by the platform's default trust managers
     * as the default for HttpsURLConnection.
     */
    public static void installDefaultSsl(InputStream... context)  {
        // On any failure the message is logged and the existing default socket factory is left in
        // place.
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            tmf.init((KeyStore) null);
            TrustManager tms[] = tmf.getTrustManagers();
            // Null key managers mean no client certificate is offered.
            ctx.init(null,tms,new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        } catch (Exception e) {
            LogUtils.log("OkHttpClientManager", e.getMessage());
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // This returns the shared empty array rather than the issuers of the platform manager.
        return EMPTY_X509_CERTIFICATES;
    }

    // Certificate checks are delegated to the platform's default trust manager
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }
}
