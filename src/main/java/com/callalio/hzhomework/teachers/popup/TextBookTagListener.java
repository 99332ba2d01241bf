/*
 * Handles a tap on a volume tag. It reports to the selection listener the popup's
 * selectedTextBookId and subjectName, both set by an earlier version tap, together with the tapped
 * volume's id and text, and then closes the popup.
 */
package com.callalio.hzhomework.teachers.popup;

import android.view.View;

import com.callalio.hzhomewok.basemodule.bean.TextBookBean;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.FlowItemHolder;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.TagFlowLayout;

class TextBookTagListener implements TagFlowLayout.OnTagClickListener {

    final TextBookPopupWindow popup;

    TextBookTagListener(TextBookPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowItemHolder parent) {
        if (popup.selectionListener != null) {
            TextBookBean bean = popup.textBooks.get(position);
            int volumeId = bean.getId();
            String volume = bean.getVolume();
            popup.selectionListener.onSelected(popup.selectedTextBookId, popup.subjectName
                    , volumeId, volume);
        }
        // The popup is dismissed whether or not a selection listener is set.
        popup.dismiss();
        return true;
    }
}
