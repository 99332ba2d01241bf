/*
 * On a pull, hides the empty view, drops the fragment's question list and adapter, and asks the
 * fragment to load everything again.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh for the students with wrong questions still to redo.
 */
class HomeworkRefreshListener implements OnRefreshListener {
    final RedoErrorQuestionFragment owner;

    HomeworkRefreshListener(RedoErrorQuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        owner.emptyLayout.setVisibility(View.GONE);
        // Both are dropped before reloading, and the success callback later sets them again from
        // the new answer.
        owner.questions = null;
        owner.adapter = null;
        owner.initData();
    }
}
