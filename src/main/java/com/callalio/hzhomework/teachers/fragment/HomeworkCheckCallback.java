/*
 * Connects the class-selection dialog to the homework list: once classes are chosen, it asks the
 * fragment to cancel the homework captured at construction for those classes.
 */
package com.callalio.hzhomework.teachers.fragment;

import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.dialog.AssignedClassesDialog;

class HomeworkCheckCallback implements AssignedClassesDialog.OnClassesSelectedListener {
    final HomeWorkListFragment fragment;
    final HomeWorkListResult.DataEntity entity;

    HomeworkCheckCallback(HomeWorkListFragment fragment, HomeWorkListResult.DataEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClassesSelected(String classids) {
        // The selected class ids arrive as one string and are forwarded as received.
        fragment.cancelHomework(classids, entity.getTRHomeWorkID());
    }
}
