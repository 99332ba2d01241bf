/*
 * WebView client that keeps link navigation inside the WebView by sending it down one of two
 * paths.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InternalLinkWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //返回true表示已处理此链接
        if (url.contains("school-portal.example") ||
                url.contains("exam-portal.example") ||
                url.contains("alipay.com") ||
                url.contains("yeepay.com") ||
                url.contains("10.1.25.42") ||
                url.contains("10.1.1.49") ||
                url.contains("aliyuncs.com")) {

            return super.shouldOverrideUrlLoading(view, url);
        }
        // 其他链接在当前WebView中加载
        view.loadUrl(url);
        // Returning true after loadUrl tells the WebView the navigation is already handled, so it
        // does not start a second load.
        return true;
    }
}
