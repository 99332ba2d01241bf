package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Refresh listener that reloads the transcript list when the user pulls to refresh.
 */
class RefreshListener implements OnRefreshListener {
    final HomeworkTranscriptFragment owner;

    RefreshListener(HomeworkTranscriptFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // The cached list and adapter are cleared so the reload builds them from scratch instead
        // of appending.
        owner.emptyText.setVisibility(View.GONE);
        owner.transcripts = null;
        owner.adapter = null;
        owner.loadTranscripts();
    }
}
