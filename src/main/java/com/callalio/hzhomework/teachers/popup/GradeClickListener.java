/*
 * Click handler for one grade cell: it passes its GradeBean to the popup's GradeSelectListener
 * when one is set, then closes the popup either way.
 */
package com.callalio.hzhomework.teachers.popup;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GradeBean;

class GradeClickListener implements View.OnClickListener {

    final GradePopupWindow popup;
    final GradeBean grade;

    GradeClickListener(GradePopupWindow popup, GradeBean grade) {
        this.popup = popup;
        this.grade = grade;
    }

    @Override
    public void onClick(View view) {
        if (popup.listener != null) {
            popup.listener.onGradeSelected(grade);
        }
        popup.dismiss();
    }
}
