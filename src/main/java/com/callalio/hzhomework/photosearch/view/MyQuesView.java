/*
 * Renders question text in a WebView: setText and setHaoweilaiText embed an HTML fragment in a
 * page with math-rendering scripts and a shared local stylesheet, while setFullHtmlText loads a
 * complete page as given. Its settings run after XyWebView's own setup and override the
 * mixed-content mode; a long-press listener is also attached. Scrolling can be frozen so the page
 * stays pinned at its top-left corner.
 */
package com.callalio.hzhomework.photosearch.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

public class MyQuesView extends XyWebView {
    private Context context;

    //禁止滚动
    private boolean blockScroll = false;

    public MyQuesView(Context context) {
        super(context);
        this.context = context;
        setupWebView();
    }

    public MyQuesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupWebView();
    }

    public MyQuesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupWebView();
    }

    /**
     * Called from each constructor after super returns, so it runs after XyWebView.initWebView and
     * its settings take effect last.
     */
    private void setupWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The test is strictly greater-than, so API 21 keeps XyWebView's compatibility mode,
            // while newer versions allow all mixed content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        setOnLongClickListener(new MyQuesViewLongClickListener(this));
    }


    /**
     * The fragment is inserted unchanged into the body; the styles cap images at the container
     * width and show underlined text in dark blue.
     */
    private String buildHtml(String text) {
        String styTxt = "<html lang='zh-CN'><head><style type='text/css'> u{color: darkblue} </style>" +
                "<script id='MathJax-script' async src='https://cdn.jsdelivr.net/npm/mathjax@3/es5/tex-mml-chtml.js'></script>" +
                "<link rel='stylesheet' href='file:///android_asset/jqmath/ques.css' type='text/css' />" +
                "<style>img{max-width:100% !important;}</style></head>" +
                "<body style='margin:0;padding:0;word-wrap:break-word;'>" + text + "</body></html>";
        return styTxt;
    }

    /**
     * Uses the same body and local stylesheet as buildHtml, but loads a different MathJax build
     * plus jQuery and a helper script from a remote host.
     */
    private String buildHaoweilaiHtml(String text) {
        String styTxt = "<html lang='zh-CN'><head><style type='text/css'> u{color: darkblue} </style>" +
                "<script src='https://static.tiku.100tal.com/xes_souti/assets/sdk/h5/common/MathJax-2.6.1/MathJax.js?config=TeX-AMS-MML_HTMLorMML'></script>" +
                "<script src='https://static.tiku.100tal.com/xes_souti/assets/sdk/h5/common/jquery.min.js'></script>" +
                "<script src='https://static.tiku.100tal.com/xes_souti/assets/sdk/h5/common/aft.js'></script>" +
                "<link rel='https://static.tiku.100tal.com/xes_souti/assets/sdk/h5/common/static/default.css' type='text/css' />" +
                "<link rel='stylesheet' href='file:///android_asset/jqmath/ques.css' type='text/css' />" +
                "<style>img{max-width:100% !important;}</style></head>" +
                "<body style='margin:0;padding:0;word-wrap:break-word;'>" + text + "</body></html>";
        return styTxt;
    }

    public void setText(String text) {
        String contentIndex = buildHtml(text);
        // Loads the page as UTF-8 HTML with a null base URL and a null history URL.
        loadDataWithBaseURL(null, contentIndex, "text/html", "UTF-8", null);

    }

    // 好未来的接口格式
    public void setHaoweilaiText(String text) {
        String haoweilaiHtmlIndex = buildHaoweilaiHtml(text);
        loadDataWithBaseURL(null, haoweilaiHtmlIndex, "text/html", "UTF-8", null);

    }

    // 完整格式的html
    public void setFullHtmlText(String html) {
        // Expects a complete document, since nothing is added around it.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll movement is undone right after it happens, so while blocking is on, the view
        // snaps back to 0,0.
        if (blockScroll) {
            scrollTo(0, 0);
        }
    }

    public void setBlockScroll(boolean isExec) {
        blockScroll = isExec;
    }


}
