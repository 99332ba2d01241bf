/*
 * Loads the content and answer addresses of a fetched homework record into HomeworkDetailDialog's
 * two web views. PDFs are opened through a viewer address and stretched to share the free height.
 * A failed parse or a record without data only reports the failure, and a request error hides the
 * loading layout.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetHomeworkInfoByIdResult;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class HomeworkInfoCallback extends RequestCallback {
    private final HomeworkDetailDialog owner;

    HomeworkInfoCallback(HomeworkDetailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        GetHomeworkInfoByIdResult result = JsonUtils.fromJson(response, GetHomeworkInfoByIdResult.class);
        if (result != null) {
            if (result.getData() != null) {
                String contentUrl = result.getData().getPathContent();
                String answerUrl = result.getData().getPathAnswer();

                // A PDF web view gets height 0 and weight 1, so if both are PDFs each takes half
                // the space left in the layout. The cast holds because the views were added to a
                // LinearLayout.
                if (!TextUtils.isEmpty(contentUrl) && contentUrl.endsWith(ServerUrls.pdfExtension)) {
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) owner.contentWebView.getLayoutParams();
                    params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params1.height = 0;
                    params1.weight = 1f;
                    owner.contentWebView.setLayoutParams(params1);
                    // The file address is appended to the viewer address rather than loaded
                    // directly.
                    owner.contentWebView.loadUrl(ServerUrls.pdfViewerUrl + contentUrl);
                } else {
                    // Other addresses are loaded as given, keeping the default layout parameters.
                    owner.contentWebView.loadUrl(contentUrl);
                }

                if (!TextUtils.isEmpty(answerUrl) && answerUrl.endsWith(ServerUrls.pdfExtension)) {
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) owner.answerWebView.getLayoutParams();
                    params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params2.height = 0;
                    params2.weight = 1f;
                    owner.answerWebView.setLayoutParams(params2);
                    owner.answerWebView.loadUrl(ServerUrls.pdfViewerUrl + answerUrl);
                } else {
                    owner.answerWebView.loadUrl(answerUrl);
                }
            } else {
                ToastUtils.showToast(owner.context, owner.getString(R.string.fetch_failure));
            }
        } else {
            ErrorHandler.handleError(owner.context, response, owner.getString(R.string.fetch_failure));
        }
    }

    @Override
    public void onError(String response) {
        // Only the loading layout is hidden here; the content layout keeps its visibility.
        owner.loadingView.setVisibility(View.GONE);
    }
}
