/*
 * Swaps the preview dialog's loading view for its content area once the question web view finishes
 * loading a page, whether that page holds supplied, fetched or error text.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 试题预览对话框 题目内容载入回调
 */
class QuesWebViewClient extends WebViewClient {
    final QuesPreviewDialog dialog;

    QuesWebViewClient(QuesPreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        dialog.loadingView.setVisibility(View.GONE);
        dialog.contentView.setVisibility(View.VISIBLE);
    }
}
