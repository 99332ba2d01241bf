/*
 * Retry button for HomeworkClassFragment: clears the shared isLoading flag, then starts a new
 * LoadPageThread with 0 and false.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

class HomeworkClassRetryClickListener implements View.OnClickListener {
    final HomeworkClassFragment owner;

    HomeworkClassRetryClickListener(HomeworkClassFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Cleared first because NoticeListHandler sets isLoading to true after terminal states,
        // and ScrollListener won't load while it is set.
        owner.state.isLoading = false;
        owner.new LoadPageThread(0, false).start();
    }
}
