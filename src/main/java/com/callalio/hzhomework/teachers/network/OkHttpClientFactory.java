/*
 * Creates OkHttp client builders with a 20-second connect timeout, TLS through one shared
 * AppTrustManager instance, and TrustAllHostnameVerifier, which defers to the platform default.
 */
package com.callalio.hzhomework.teachers.network;

import android.annotation.SuppressLint;

import okhttp3.OkHttpClient;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class OkHttpClientFactory {

    private static X509TrustManager trustManager = new AppTrustManager();

    public static OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.sslSocketFactory(createSocketFactory(), trustManager);
        builder.hostnameVerifier(new TrustAllHostnameVerifier());
        return builder;
    }

    @SuppressLint("TrulyRandom")
    public static SSLSocketFactory createSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; each call creates a fresh
            // SSLContext.
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        // Stays null when any step above throws, because the exception is dropped.
        return ssfFactory;
    }
}
