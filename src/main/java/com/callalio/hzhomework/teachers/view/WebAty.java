/*
 * Shows a web page in an in-app WebView; its URL and title come from the launching Intent.
 * onCreate reads the extras and adds a random query value to the URL. It then builds the title bar
 * and a WebView in code, with JavaScript and DOM storage on and a close bridge exposed to page
 * scripts. Links to the two site hosts load in place, and all other links are swallowed. Chat
 * links go to an installed app, or if it is missing, get a toast and a reload through the Handler;
 * onDestroy detaches and destroys the WebView.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.tools.ResourceUtil;

public class WebAty extends BaseFragActivity implements View.OnClickListener {
    public static final String TITLE = "TITLE";
    public static final String URL = "URL";
    private String mTitle;
    private WebView webContent;
    private String url;
    /**
     * Message code for the path where the app is not installed; the Handler switches on msg.what
     * against it.
     */
    private final int SHOW_MSG_CODE = 0;
    /**
     * Created during field initialisation on the activity's thread, so messages posted from
     * shouldOverrideUrlLoading are handled through that thread's looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_MSG_CODE: {
                    ToastUtils.showToast(WebAty.this, getString(R.string.notInstallQQ), 0);
                    // Loads the stored url again, including the random query added in
                    // getBasicData.
                    webContent.loadUrl(url);
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void findViewsAndSetListener() {
        LinearLayout ll_left = findViewById(R.id.ll_left);
        ll_left.setOnClickListener(this);
        TextView tvCenter = findViewById(R.id.tv_center);
        // Without a TITLE extra, the bar falls back to the app_name string, which ResourceUtil
        // looks up by name.
        if (mTitle == null) {
            tvCenter.setText(getResources().getString(ResourceUtil.getStringId(this, "app_name")));
        } else {
            tvCenter.setText(mTitle);
        }
        Button rightBtn = findViewById(R.id.btn_right);
        rightBtn.setVisibility(View.INVISIBLE);

        LinearLayout ll_webParent = findViewById(R.id.ll_web_parent);

        // The WebView is built from the application context and added in code rather than declared
        // in the layout; onDestroy removes it from this parent before destroying it.
        webContent = new WebView(getApplicationContext());
        ll_webParent.addView(webContent);
        LinearLayout.LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        webContent.setLayoutParams(mParams);
        WebSettings setting = webContent.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setBlockNetworkImage(false);
        setting.setDefaultTextEncodingName("UTF-8");
        webContent.getSettings().setDomStorageEnabled(true);
        // Page scripts can call jsObjectClose.close(...) to finish this activity.
        webContent.addJavascriptInterface(new JsObjectClose(), "jsObjectClose");
        webContent.loadUrl(url);
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不加载
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links containing either site host fall through to the default handling, which
                // returns false, so the WebView loads them itself.
                if (url.contains("homework-site.example") || url.contains("resource-site.example")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Every other link returns true below and is not loaded here; only chat links get
                // extra handling, through an ACTION_VIEW intent when the app package is present.
                if (url.contains("im/chat")) {// qq聊天
                    if (checkApkExist(WebAty.this, "com.tencent.mobileqq")) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } else {
                        // This handler is the activity's Handler field, not the SslErrorHandler
                        // parameter of onReceivedSslError.
                        handler.sendEmptyMessage(SHOW_MSG_CODE);
                    }
                }
                return true;
            }
        });
    }


    private void getBasicData() {

        Intent i = getIntent();
        mTitle = i.getStringExtra(TITLE);
        url = i.getStringExtra(URL);
        // Math.random() is in [0, 1), so a is 0 to 9999; for example 0.48215 gives 4821, and url +
        // "?a=4821" is loaded.
        int a = (int) (Math.random() * 10000);// 每次url都后边加随机数
        url = url + "?a=" + a;
        LogUtils.log("url", url);
    }

    /**
     * Returns false for a null or empty name. Otherwise it returns true exactly when the package
     * manager finds application info, and NameNotFoundException maps to false.
     */
    public boolean checkApkExist(Context context, String packagename) {
        if (packagename == null || "".equals(packagename)) {
            return false;
        }
        try {
            context.getPackageManager()
                    .getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left: {
                this.finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        // getBasicData must run first, because findViewsAndSetListener reads mTitle and loads url.
        getBasicData();
        findViewsAndSetListener();
    }

    @Override
    protected void onDestroy() {
        if (webContent != null) {

            // The WebView is detached from its parent before destroy(), so the layout no longer
            // holds it.
            ViewParent parent = webContent.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webContent);
            }
            webContent.removeAllViews();
            webContent.destroy();
        }
        super.onDestroy();
    }

    // 供网页js调用，关闭当前页面
    public class JsObjectClose {
        @JavascriptInterface
        public void close(String param) {
            WebAty.this.finish();

        }
    }


}
