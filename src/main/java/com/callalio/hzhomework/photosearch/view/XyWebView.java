/*
 * Sets up a base WebView that enables JavaScript and image loading, uses mixed-content
 * compatibility mode where the API supports it, and installs a WhitelistWebViewClient.
 */
package com.callalio.hzhomework.photosearch.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class XyWebView extends WebView{
    private Context context;

    public XyWebView(Context context) {
        // The one- and two-argument constructors chain down to the three-argument one, so
        // initWebView runs once however the view is built; the two-argument path passes -300553 as
        // the default style.
        this(context, null);
        this.context = context;
    }

    public XyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, -300553);
        this.context = context;
    }

    public XyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initWebView();
    }



    private void initWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21 (LOLLIPOP) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);

        setWebViewClient(new WhitelistWebViewClient());

    }

}
