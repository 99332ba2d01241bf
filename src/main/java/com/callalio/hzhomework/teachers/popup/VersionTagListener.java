/*
 * On a version tag tap, stores that version's id and name in the popup's selectedTextBookId and
 * subjectName, then asks the popup to load textbooks for that id. TextBookTagListener later
 * reports these values.
 */
package com.callalio.hzhomework.teachers.popup;

import android.view.View;

import com.callalio.hzhomework.teachers.viewhelper.flowlayout.FlowItemHolder;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.TagFlowLayout;

class VersionTagListener implements TagFlowLayout.OnTagClickListener {
    final TextBookPopupWindow popup;

    VersionTagListener(TextBookPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowItemHolder parent) {
        popup.selectedTextBookId = popup.versions.get(position).getId();
        popup.subjectName = popup.versions.get(position).getName();
        popup.loadTextBooks(popup.selectedTextBookId);
        return true;
    }
}
