/*
 * Selects one local video when its check box is tapped, but only after checking its size. A
 * rejected size shows a toast and leaves the current selection unchanged.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.view.View;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.LocalVideoBean;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class SizeCheckClickListener implements View.OnClickListener {
    final LocalVideoAdapter2 owner;
    final LocalVideoBean bean;

    SizeCheckClickListener(LocalVideoAdapter2 owner, LocalVideoBean bean) {
        this.owner = owner;

        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        float size = bean.getSize();
        // A size of zero or less is rejected first, before the upper bound is checked.
        if (size <= 0) {
            ToastUtils.showToast(owner.context, owner.context.getString(R.string.error_size_zero), Toast.LENGTH_SHORT);
            return;
        }
        // The limit is 500 * 1024 * 1024 = 524288000 in the unit getSize returns; this product
        // still fits in an int.
        if (size > 500 * 1024 * 1024) {
            ToastUtils.showToast(owner.context, owner.context.getString(R.string.error_size_tips), Toast.LENGTH_SHORT);
            return;
        }
        // Together with the checked flag set below, this keeps a single checked video;
        // notifyDataSetChanged then redraws every row's icon.
        for (LocalVideoBean video : owner.videos) { //清除所有选中状态
            video.setChecked(false);
        }
        bean.setChecked(true);
        owner.notifyDataSetChanged();
    }
}
