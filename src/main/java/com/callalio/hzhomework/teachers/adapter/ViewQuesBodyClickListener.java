/*
 * Opens a question preview when tapped. When the host's teacherFlag is 2, it shows the homework
 * detail dialog. Otherwise it shows the question preview dialog with the question id and any
 * cached body, plus a callback that stores a newly loaded body on the entity.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;
import com.callalio.hzhomework.teachers.dialog.HomeworkDetailDialog;
import com.callalio.hzhomework.teachers.dialog.QuesPreviewDialog;

class ViewQuesBodyClickListener implements View.OnClickListener {
    final QuesStatisticsAdapter host;
    final GetQuesStatisticsResult.DataEntity entity;

    ViewQuesBodyClickListener(QuesStatisticsAdapter host, GetQuesStatisticsResult.DataEntity entity) {
        this.host = host;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (host.teacherFlag == 2) {
            HomeworkDetailDialog.newInstance().show(host.fragmentManager, null);
        } else {
            // Passing this listener to BodyUpdateCallback lets the loaded body be written back to
            // this same entity.
            QuesPreviewDialog.newInstance(entity.getQuesID(), entity.getQuesDataBean())
                    .setListener(new BodyUpdateCallback(this))
                    .show(host.fragmentManager, null);
        }
    }
}
