/*
 * Runs the page's create function once the chart page finishes loading, and marks the host as
 * loaded.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ScriptWebViewClient extends WebViewClient {
    final EchartsFragment host;
    final int jsIndex;
    final String jsName;

    ScriptWebViewClient(EchartsFragment host, String name, int index) {
        this.host = host;
        this.jsName = name;
        this.jsIndex = index;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        host.loaded = true;
        // jsName is inserted unquoted, so name chartA and index 2 give
        // javascript:create(chartA,2).
        host.webView.loadUrl("javascript:create(" + jsName + "," + jsIndex + ")");
    }
}
