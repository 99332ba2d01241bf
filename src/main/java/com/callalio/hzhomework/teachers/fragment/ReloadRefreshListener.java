/*
 * Pull-to-refresh handler for the unsubmitted-students list: it hides the empty view, drops the
 * cached student list and adapter, then reloads through the owner's loadPreferences.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class ReloadRefreshListener implements OnRefreshListener {

    final UnsubmittedStudentsFragment owner;

    ReloadRefreshListener(UnsubmittedStudentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        owner.emptyLayout.setVisibility(View.GONE);
        // Setting these to null ensures the reload builds a new adapter from fresh data instead of
        // reusing the old list.
        owner.submittedStudents = null;
        owner.adapter = null;
        owner.loadPreferences();
    }
}
