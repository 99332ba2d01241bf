/*
 * Click handler for a homework row that asks the list fragment to assign the homework again, but
 * only when it was built with checked true. The flag is fixed at construction, so later changes in
 * the row's state do not reach it.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;
import com.callalio.hzhomework.teachers.fragment.HomeWorkListFragment.HomeWorkAdapter;

class ToggleClickListener implements View.OnClickListener {
    final HomeWorkAdapter adapter;
    final boolean checked;
    final HomeWorkListResult.DataEntity entity;

    ToggleClickListener(HomeWorkAdapter adapter, boolean checked, HomeWorkListResult.DataEntity entity) {
        this.adapter = adapter;
        this.checked = checked;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (checked) {
            adapter.fragment.assignAgain(entity);
        }
    }
}
