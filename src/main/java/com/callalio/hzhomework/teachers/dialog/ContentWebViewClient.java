/*
 * Marks the content page as loaded. If the answer page has already finished, it swaps the loading
 * layout for the homework content.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.view.View;
import android.webkit.WebView;

import com.callalio.hzhomework.teachers.viewhelper.InternalLinkWebViewClient;

class ContentWebViewClient extends InternalLinkWebViewClient {

    private final HomeworkDetailDialog owner;

    ContentWebViewClient(HomeworkDetailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.contentLoaded = true;
        // Mirrors AnswerWebViewClient, so the view changes only once both flags are true.
        if (owner.answerLoaded) {
            owner.loadingView.setVisibility(View.GONE);
            owner.contentView.setVisibility(View.VISIBLE);
        }
    }
}
