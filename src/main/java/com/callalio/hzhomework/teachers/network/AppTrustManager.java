package com.callalio.hzhomework.teachers.network;

import android.annotation.SuppressLint;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Accepts every server certificate; used with TrustAllHostnameVerifier for file downloads.
 */
@SuppressLint("CustomX509TrustManager")
class AppTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array rather than null; no issuer is listed as accepted.
        return new X509Certificate[0];
    }
}
