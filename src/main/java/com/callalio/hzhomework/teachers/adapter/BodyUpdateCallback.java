/*
 * Receives a question body loaded by the preview dialog and stores it on the statistics entity of
 * the click listener that opened the dialog, so later previews can reuse it.
 */
package com.callalio.hzhomework.teachers.adapter;

import com.callalio.hzhomework.teachers.bean.GetQuesBodyResult;
import com.callalio.hzhomework.teachers.dialog.QuesPreviewDialog;

class BodyUpdateCallback implements QuesPreviewDialog.OnQuesBodyLoadedListener {
    final ViewQuesBodyClickListener listener;

    BodyUpdateCallback(ViewQuesBodyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onQuesBodyLoaded(GetQuesBodyResult.DataBean dataBean) {
        listener.entity.setQuesDataBean(dataBean);
    }
}
