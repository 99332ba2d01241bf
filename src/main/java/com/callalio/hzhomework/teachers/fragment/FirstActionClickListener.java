/*
 * Click handler for one homework list row that, when built enabled, asks the adapter's fragment to
 * show the confirm dialog for that row's entry; a listener built disabled ignores every click.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.HomeWorkListResult;

class FirstActionClickListener implements View.OnClickListener {
    final HomeWorkListResult.DataEntity entity;
    final boolean enabled;
    final HomeWorkListFragment.HomeWorkAdapter owner;

    FirstActionClickListener(HomeWorkListFragment.HomeWorkAdapter owner, boolean enabled,
                             HomeWorkListResult.DataEntity entity) {
        this.owner = owner;
        this.enabled = enabled;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (enabled) {
            owner.fragment.showConfirmDialog(entity);
        }
    }

}
