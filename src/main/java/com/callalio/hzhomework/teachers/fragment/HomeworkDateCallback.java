/*
 * Passes a confirmed edit from the time dialog (a new name plus start and end times) to the
 * fragment, for the homework entry captured at construction.
 */
package com.callalio.hzhomework.teachers.fragment;

import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.dialog.EditTimeDialog;

class HomeworkDateCallback implements EditTimeDialog.TimeEditCallback {
    final HomeWorkListFragment fragment;
    final HomeWorkListResult.DataEntity entity;

    HomeworkDateCallback(HomeWorkListFragment fragment, HomeWorkListResult.DataEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onConfirm(String name, long startTime, long endTime) {
        fragment.updateHomeworkName(entity, name, startTime, endTime);
    }
}
