/*
 * Shows one document URL in a web view made in code when the view is created. A URL ending in
 * ServerUrls.pdfExtension gets a TouchAwareWebView and is loaded through the pdfViewerUrl prefix.
 * Any other non-blank URL is loaded as is in an XyWebView2. A blank or missing URL hides the web
 * container and shows the error text instead, and the web view is detached and destroyed in
 * onDestroy.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.viewhelper.TouchAwareWebView;
import com.callalio.hzhomework.teachers.viewhelper.XyWebView2;

public class DocFragment extends Fragment {
    private String docUrl;
    private Context context;
    private XyWebView2 webView;

    public static DocFragment newInstance(String url) {
        DocFragment fragment = new DocFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DOC_URL", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects creation through newInstance; a missing DOC_URL reads as null and leads to the
        // error text.
        docUrl = getArguments().getString("DOC_URL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_doc, container, false);
        findViewsAndSetListener(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {
        // webView is still null if no view was ever created, and then nothing is released.
        WebView view = webView;
        if (view != null) {
            // The view is taken out of its parent before destroy, so destroy runs on a web view
            // that is no longer in the layout.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private void findViewsAndSetListener(View contentView) {
        TextView quesErrText = (TextView) contentView.findViewById(R.id.tv_quseErr);
        LinearLayout webContainer = (LinearLayout) contentView.findViewById(R.id.ll_wvcontainer);
        // The same pdf test is repeated when loading, so the viewer prefix is only used with a
        // TouchAwareWebView.
        if (!TextUtils.isEmpty(docUrl) && docUrl.endsWith(ServerUrls.pdfExtension)) {
            // 如果是pdf文件，使用自定义的webview进行处理
            webView = new TouchAwareWebView(getActivity().getApplicationContext());
        } else {
            webView = new XyWebView2(getActivity().getApplicationContext());
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.getSettings().setJavaScriptEnabled(true);
        // 支持缩放
        webView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        webView.getSettings().setBuiltInZoomControls(true);
        // The web view is added even for a blank URL; the container is then hidden.
        webContainer.addView(webView);

        // Blank means null or whitespace only. A single space is not empty for TextUtils, so it
        // gets an XyWebView2 above but is still treated as blank here.
        if (docUrl == null || docUrl.trim().equals("")) {
            webContainer.setVisibility(View.GONE);
            quesErrText.setVisibility(View.VISIBLE);
        } else {
            webContainer.setVisibility(View.VISIBLE);
            // A pdf URL is appended to the viewer address unchanged, with no encoding.
            if (!TextUtils.isEmpty(docUrl) && docUrl.endsWith(ServerUrls.pdfExtension)) {
                // 如果是pdf文件，通过阅读器地址加载
                webView.loadUrl(ServerUrls.pdfViewerUrl + docUrl);
            } else {
                webView.loadUrl(docUrl);
            }
            quesErrText.setVisibility(View.GONE);
        }
    }
}
