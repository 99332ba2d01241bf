/*
 * Tag adapter for the textbook versions of TextBookPopupWindow. Each version becomes a TextView
 * showing its name, inflated against versionFlowLayout without attaching, and the tag whose id
 * equals the popup's selectedTextBookId starts selected.
 */
package com.callalio.hzhomework.teachers.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callalio.hzhomewok.basemodule.bean.TextBookVersionBean;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.FlowItemHolder;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.TagAdapter;

import java.util.List;

class TextBookVersionAdapter extends TagAdapter<TextBookVersionBean> {

    final TextBookPopupWindow popup;
    final LayoutInflater inflater;

    TextBookVersionAdapter(TextBookPopupWindow popup, List list, LayoutInflater inflater) {
        super(list);
        this.popup = popup;
        this.inflater = inflater;
    }

    @Override
    public View getView(FlowItemHolder holder, int position, TextBookVersionBean s) {
        TextView tv = (TextView) inflater.inflate(R.layout.tag_text_book
                , popup.versionFlowLayout, false);
        tv.setText(s.getName());
        return tv;
    }

    @Override
    public boolean setSelected(int position, TextBookVersionBean s) {
        // The same field is rewritten by VersionTagListener on each version tap.
        return s.getId() == popup.selectedTextBookId;
    }
}
