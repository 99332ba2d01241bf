/*
 * Marks the answer page as loaded. If the content page has already finished, it swaps the loading
 * layout for the homework content.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.view.View;
import android.webkit.WebView;

import com.callalio.hzhomework.teachers.viewhelper.InternalLinkWebViewClient;

class AnswerWebViewClient extends InternalLinkWebViewClient {

    private final HomeworkDetailDialog owner;

    AnswerWebViewClient(HomeworkDetailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.answerLoaded = true;
        // Whichever of the two page clients finishes second makes the switch.
        if (owner.contentLoaded) {
            owner.loadingView.setVisibility(View.GONE);
            owner.contentView.setVisibility(View.VISIBLE);
        }
    }
}
