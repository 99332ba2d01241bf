/*
 * WebView with fixed settings applied at construction: JavaScript, DOM storage and pinch zoom are
 * on, and InternalLinkWebViewClient handles navigation. The one- and two-argument constructors
 * chain to the three-argument one, so every constructor runs configureWebSettings.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class XyWebView2 extends WebView {

    public XyWebView2(Context context) {
        this(context, null);
    }

    public XyWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, -300553);
    }

    public XyWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureWebSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        WebSettings webSettings = this.getSettings();
        //设置不允许webView保存密码
        webSettings.setSavePassword(false);
        //允许执行JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置不允许file URL中的脚本访问其他file URL中的内容
        webSettings.setAllowFileAccessFromFileURLs(false);
        //设置不允许file URL中的脚本执行跨域访问
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Built-in zoom enables pinch zoom, and hiding the display controls removes the on-screen
        // zoom buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // DOM storage lets pages use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        this.requestDisallowInterceptTouchEvent(true);
        webSettings.setJavaScriptEnabled(true);
        // Without a WebViewClient, link clicks would be handed to another app; this client keeps
        // them in this view.
        this.setWebViewClient(new InternalLinkWebViewClient());
    }

}
