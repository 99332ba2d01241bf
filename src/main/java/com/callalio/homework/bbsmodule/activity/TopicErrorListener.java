package com.callalio.homework.bbsmodule.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The topics could not be read: with none shown yet, the empty text shows.
 */
final class TopicErrorListener implements Response.ErrorListener {

    private final BbsHomeAty activity;

    TopicErrorListener(BbsHomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.topicLoading.setVisibility(View.GONE);
        activity.pullList.onRefreshComplete();
        // Topics already shown stay after a failed page; the empty text appears only when there is
        // nothing to show.
        if (activity.topics.isEmpty()) {
            activity.noTopicInfo.setVisibility(View.VISIBLE);
        }
    }
}
