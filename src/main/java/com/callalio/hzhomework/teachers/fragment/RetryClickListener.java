/*
 * Handles the retry button: it clears stopped so load-more works again, then starts a new
 * PageLoader on the reading-test fragment.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final ReadingTestListFragment fragment;

    RetryClickListener(ReadingTestListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.state.stopped = false;
        fragment.new PageLoader(0, false).start();
    }
}
