/*
 * A WebView that wraps HTML fragments in a page with a shared head before loading them.
 * addStylesheets and addScripts append link and script tags to one head buffer that lives as long
 * as the view. setText copies that buffer, adds a bundled asset script and an image-width rule,
 * and wraps the content in a body. Head entries must therefore be added before setText, and each
 * entry stays for every later call. setFullHtmlText loads a complete document and skips the head.
 */
package com.callalio.hzhomework.photosearch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import java.util.List;

public class HtmlWebView extends XyWebView {
    private boolean blockScroll = false;
    private String htmlHead = "<html lang='zh-CN'><head>" ;
    /**
     * Starts with only the opening html and head tags and is never reset, so adding the same list
     * twice repeats its tags.
     */
    private StringBuilder htmlBuilder = new StringBuilder(htmlHead);
    private android.content.Context context;
    public HtmlWebView(android.content.Context context) {
        super(context);
        this.context = context;
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings mWebSettings = getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists from API 21, but this check applies it only from API 22
        // upward.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setLoadsImagesAutomatically(true);
        // The listener consumes every long press, so the web view's default long-press handling
        // never runs.
        setOnLongClickListener(new WebViewLongClickListener(this));
    }

    public void addStylesheets(List<String> styleSheets){
        for(String item : styleSheets){
            htmlBuilder.append("<link rel='stylesheet' href='").append(item).append("' />");
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l,t,oldl,oldt);
        // Scrolling is not prevented but undone after each change by jumping back to 0,0.
        if(blockScroll){
            scrollTo(0,0);
        }
    }

    public void setBlockScroll(boolean blockScroll){
        this.blockScroll = blockScroll;
    }
    public void setFullHtmlText(String content){
        loadDataWithBaseURL(null,content,"text/html","UTF-8",null);
    }

    public void setText(String content){
        String htmlStr = buildHtml(content);
        loadDataWithBaseURL(null,htmlStr,"text/html","UTF-8",null);
    }

    private String buildHtml(String content){
        String jqmath = "<script  src='"+"file:///android_asset/jqmath/"+"haoweilai.js'></script>";
        // Works on a copy so the style, body and closing tags never land in the shared head
        // buffer.
        StringBuilder builder = new StringBuilder(htmlBuilder);
        builder.append(jqmath);
        builder.append("<style>img{max-width:100% !important;}</style></head><body style='margin:0;padding:0;word-wrap:break-word;'>").append(content).append("</body>");
        return builder.toString();
    }

    public void addScripts(List<String> scripts){
        for(String item : scripts){
            htmlBuilder.append("<script src='").append(item).append("'></script>");
        }
    }
}
