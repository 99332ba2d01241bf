/*
 * Creates OkHttp client builders, used by RetrofitClient, whose TLS socket factory trusts only the
 * certificate read from the asset xy_jzjxt, paired with the platform's default X509 trust manager.
 * If an Exception is thrown during setup, it is printed and the builder keeps OkHttp's default TLS
 * settings.
 */
package com.callalio.hzhomework.teachers.network;

import com.callalio.hzhomework.teachers.constant.XyApplication;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * ssl校验支持类
 */

public class SslConfig {

    public static OkHttpClient.Builder createClientBuilder() {
        return buildClientBuilder();
    }

    public static OkHttpClient.Builder buildClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SSLContext sslContext;
        try {
            sslContext = createSslContext();
            X509TrustManager manager = getSystemTrustManager();
            // The socket factory comes from the asset-based context, while OkHttp is handed the
            // system trust manager.
            builder.sslSocketFactory(sslContext.getSocketFactory(), manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    private static SSLContext createSslContext() throws IOException, KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException {
        SSLContext sslContext;
        InputStream caInputStream;
        Certificate certificate;

        // A missing asset throws IOException, which buildClientBuilder catches.
        caInputStream = XyApplication.getAppContext().getAssets().open("xy_jzjxt");
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        try {
            certificate = certificateFactory.generateCertificate(caInputStream);
        } finally {
            // Closed in finally so a parsing failure still releases the stream.
            caInputStream.close();
        }

        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null creates an empty key store; setCertificateEntry fails on a store that
        // was never loaded.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", certificate);
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        sslContext = SSLContext.getInstance("TLS");
        // No key managers and the default random source are used, and trust comes only from the
        // single ca entry.
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext;
    }

    private static X509TrustManager getSystemTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default certificate
            // authorities.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509 trust manager is expected; otherwise IllegalStateException, which
            // buildClientBuilder's catch also handles.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            // AssertionError is an Error, so it escapes buildClientBuilder's catch and reaches the
            // caller.
            throw new AssertionError();
        }
    }
}
