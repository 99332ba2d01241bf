/*
 * Pull-to-refresh on the rank fragment hides the hint text, drops the loaded rows and adapter,
 * then hands control to checkNetworkAndLoad.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class HomeworkRankRefreshListener implements OnRefreshListener {
    final HomeworkRankFragment fragment;

    HomeworkRankRefreshListener(HomeworkRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        fragment.hintText.setVisibility(View.GONE);
        // Cleared before reloading so nothing from the previous list is reused.
        fragment.transcripts = null;
        fragment.adapter = null;
        fragment.checkNetworkAndLoad();
    }
}
