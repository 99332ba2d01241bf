/*
 * Tag adapter for the volume tags of TextBookPopupWindow. Each volume becomes a TextView showing
 * its volume text, and a tag starts selected when its id equals the popup's selectedVersionId.
 */
package com.callalio.hzhomework.teachers.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callalio.hzhomewok.basemodule.bean.TextBookBean;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.FlowItemHolder;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.TagAdapter;

import java.util.List;

class TextBookAdapter extends TagAdapter<TextBookBean> {
    final TextBookPopupWindow popup;
    final LayoutInflater inflater;

    TextBookAdapter(TextBookPopupWindow popup, List list, LayoutInflater inflater) {
        super(list);
        this.popup = popup;
        this.inflater = inflater;
    }


    @Override
    public View getView(FlowItemHolder holder, int position, TextBookBean s) {
        // Inflating with the flow layout as parent but without attaching gives the view that
        // parent's layout params, while the flow layout adds the view itself.
        TextView tv = (TextView) inflater.inflate(R.layout.tag_text_book
                , popup.textBookFlowLayout, false);
        tv.setText(s.getVolume());
        return tv;
    }

    @Override
    public boolean setSelected(int position, TextBookBean bookBean) {
        return bookBean.getId() == popup.selectedVersionId;
    }
}
