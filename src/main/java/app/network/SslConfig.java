/*
 * Produces the OkHttpClient.Builder that RetrofitClient starts from. createSslContext loads one
 * X.509 certificate from the app assets into an empty key store and builds a TLS context that
 * trusts it. buildSecureBuilder takes that context's socket factory and passes it, with the
 * platform default X509TrustManager, to OkHttp, then sets the default hostname verifier. If TLS
 * setup throws any Exception, the stack trace is printed and the builder keeps OkHttp's default
 * TLS settings.
 */
package app.network;

import com.callalio.hzhomewok.basemodule.BaseApplication;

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

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Describe:用于配置HttpClient构建
 */
public class SslConfig {

    /**
     * Returns a fresh builder on every call, so each caller configures its own client.
     */
    public static OkHttpClient.Builder getSecureBuilder() {
        return buildSecureBuilder();
    }

    /**
     * 配置证书认证
     */
    public static OkHttpClient.Builder buildSecureBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            SSLContext sslContext = createSslContext();
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // The trust manager passed with the factory comes from getDefaultTrustManager.
            builder.sslSocketFactory(sslSocketFactory, getDefaultTrustManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 校验证书域名
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        return builder;
    }

    private static SSLContext createSslContext() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // The stream is closed in the finally block below even when certificate parsing throws.
        InputStream certificate = BaseApplication.getInstance().getAssets().open("xy_jzjxt");
        //证书工厂
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Certificate ca;
        try {
            ca = certificateFactory.generateCertificate(certificate);
        } finally {
            certificate.close();
        }
        // load(null, null) initialises an empty key store; setCertificateEntry on a store that was
        // never loaded throws KeyStoreException.
        String keyStoreName = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreName);
        //加载keyStore
        keyStore.load(null, null);
        //存入证书
        keyStore.setCertificateEntry("ca", ca);
        //创建可信任证书管理器
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
        //初始化证书
        trustManagerFactory.init(keyStore);
        //创建ssl安全套接字协议
        SSLContext sslContext = SSLContext.getInstance("TLS");
        //加载安全套接字协议
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        return sslContext;
    }

    private static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the system's installed trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509TrustManager is required. Any other result throws
            // IllegalStateException, which buildSecureBuilder's catch (Exception) absorbs.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            // AssertionError is an Error, not an Exception, so buildSecureBuilder's catch lets it
            // through to the caller.
            throw new AssertionError();
        }
    }
}
