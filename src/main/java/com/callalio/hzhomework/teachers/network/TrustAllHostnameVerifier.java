/*
 * Hostname verifier that hands each check to HttpsURLConnection's default verifier and returns its
 * answer; OkHttpClientFactory installs it.
 */
package com.callalio.hzhomework.teachers.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
