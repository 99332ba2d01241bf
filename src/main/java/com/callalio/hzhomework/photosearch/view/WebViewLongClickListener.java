/*
 * Long-press listener for HtmlWebView that returns true, consuming each long press so default
 * handling never runs.
 */
package com.callalio.hzhomework.photosearch.view;

import android.view.View;

class WebViewLongClickListener implements View.OnLongClickListener {
    final HtmlWebView webView;

    WebViewLongClickListener(HtmlWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        ///禁用长按事件
        return true;
    }
}
