/*
 * Receives the question-body reply for QuesPreviewDialog. It hides the loading view, hands the
 * parsed data to the dialog's listener and renders it into the question view. The content area is
 * revealed later by QuesWebViewClient once that view finishes loading.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetQuesBodyResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

/**
 * 试题预览对话框 获取题目内容回调
 */
class QuesBodyCallback extends RequestCallback {
    final QuesPreviewDialog dialog;

    QuesBodyCallback(QuesPreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        dialog.loadingView.setVisibility(View.GONE);
        GetQuesBodyResult result = JsonUtils.fromJson(response, GetQuesBodyResult.class);
        // When parsing fails or the data is null, only the loading view is hidden and the content
        // area stays hidden.
        if (result != null && result.getData() != null) {
            GetQuesBodyResult.DataBean dataBean = result.getData();
            if (dialog.listener != null) {
                // 把获取的内容返回给使用者
                dialog.listener.onQuesBodyLoaded(dataBean);
            }
            // 显示题目内容
            dialog.quesView.setText(dataBean.getQuesContent(dialog.context));
        }
    }

    @Override
    public void onError(String errorMsg) {
        dialog.loadingView.setVisibility(View.GONE);
        // The error message is rendered like question text, so it becomes visible only after the
        // web view finishes loading it.
        dialog.quesView.setText(errorMsg);
    }
}
