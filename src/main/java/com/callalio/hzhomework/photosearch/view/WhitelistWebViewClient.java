/*
 * Web view client that lets navigation go ahead only to a fixed set of hosts and swallows every
 * other URL, including URLs with no host.
 */
package com.callalio.hzhomework.photosearch.view;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class WhitelistWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    // Only hosts on the whitelist may be loaded in the WebView; all others are blocked
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String host = Uri.parse(url).getHost();
        if (host != null) {
            // Lower-cased with Locale.ROOT so the match does not depend on the device language.
            host = host.toLowerCase(Locale.ROOT);
            // The listed domains also match their subdomains, while the two addresses must match
            // exactly.
            if (hostMatches(host, "school-portal.example")
                    || hostMatches(host, "learning-site.example")
                    || hostMatches(host, "alipay.com")
                    || hostMatches(host, "yeepay.com")
                    || host.equals("203.0.113.42")
                    || host.equals("203.0.113.49")
                    || hostMatches(host, "aliyuncs.com")) {
                // The default result lets the web view load the URL. Returning true below claims
                // the URL, so nothing loads.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        return true;
    }

    private static boolean hostMatches(String host, String domain) {
        // The leading dot limits matches to real subdomains: for learning-site.example,
        // a.learning-site.example matches but otherlearning-site.example does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }


}
