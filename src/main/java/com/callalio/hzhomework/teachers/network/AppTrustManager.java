/*
 * Trust manager that passes both client and server chain checks to a single SslConfigurator, so
 * any CertificateException it throws fails that check, while it reports no accepted issuers of its
 * own.
 */
package com.callalio.hzhomework.teachers.network;

import android.annotation.SuppressLint;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates with the platform's trust managers, through SslConfigurator; used with
 * TrustAllHostnameVerifier for file downloads.
 */
@SuppressLint("CustomX509TrustManager")
class AppTrustManager implements X509TrustManager {

    /**
     * Created once with each AppTrustManager and kept for its lifetime; both check methods call
     * this same instance, with the chain and auth type unchanged.
     */
    private final X509TrustManager platform = new SslConfigurator();

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
