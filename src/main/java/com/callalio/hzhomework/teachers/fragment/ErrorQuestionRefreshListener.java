/*
 * Pull-to-refresh listener for ErrorQuestionFragment. It hides the empty layout and drops the
 * current questions and adapter, so owner.initData() runs with neither left over from the previous
 * load.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class ErrorQuestionRefreshListener implements OnRefreshListener {
    final ErrorQuestionFragment owner;

    ErrorQuestionRefreshListener(ErrorQuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        owner.emptyLayout.setVisibility(View.GONE);
        owner.questions = null;
        owner.adapter = null;
        owner.initData();
    }
}
