/*
 * Stores a question body loaded by the preview dialog on the statistics entity given at
 * construction, so a later preview of the same question can pass that body straight to the dialog.
 */
package com.callalio.hzhomework.teachers.adapter;

import com.callalio.hzhomework.teachers.bean.GetQuesBodyResult;
import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;
import com.callalio.hzhomework.teachers.dialog.QuesPreviewDialog;

class EntityBodyCallback implements QuesPreviewDialog.OnQuesBodyLoadedListener {
    final QuesStatisticsAdapter host;
    final GetQuesStatisticsResult.DataEntity entity;

    EntityBodyCallback(QuesStatisticsAdapter host, GetQuesStatisticsResult.DataEntity entity) {
        this.host = host;
        this.entity = entity;
    }

    @Override
    public void onQuesBodyLoaded(GetQuesBodyResult.DataBean quesData) {
        entity.setQuesDataBean(quesData);
    }
}
