/*
 * Volley success callback for a page of a topic's replies. It parses the JSON, merges the page
 * into the detail activity's shared list and paging counters, and then refreshes the adapter.
 */
package com.callalio.homework.bbsmodule.activity;

import android.view.View;

import com.android.volley.Response;
import com.callalio.homework.bbsmodule.bean.GetBbsTopicInfoResult;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * A page of replies arrived: the first page starts with the topic itself, later pages add to the
 * list.
 */
final class ReplyListSuccessListener implements Response.Listener<String> {

    private final BbsHomeDetailAty activity;

    ReplyListSuccessListener(BbsHomeDetailAty activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.loadingView.setVisibility(View.GONE);
        activity.pullList.onRefreshComplete();
        GetBbsTopicInfoResult result = JsonUtils.fromJson(response, GetBbsTopicInfoResult.class);
        // Only code 1200 counts as success. When parsing yields nothing, the toast shows the raw
        // response text instead of a message.
        if (result == null || result.getCode() != 1200) {
            ToastUtils.showToast(activity, result == null ? response : result.getMessage());
            return;
        }
        // Page 1 rebuilds the list with the topic's own entry first, so ReplyAdapter's row 0 is
        // the topic.
        if (activity.pageIndex == 1) {
            activity.replies.clear();
            activity.replies.add(activity.topicReply);
        }
        // A valid answer may carry no replies list. Then nothing is added, but pageIndex still
        // advances and the screen is marked loaded.
        if (result.getData() != null && result.getData().getTopicReplies() != null) {
            activity.replies.addAll(result.getData().getTopicReplies());
            activity.loadedCount += result.getData().getTopicReplies().size();
        }
        activity.pageIndex++;
        activity.dataLoaded = true;
        // The adapter is created on the first successful load and is only notified after that.
        if (activity.replyAdapter == null) {
            activity.replyAdapter = new ReplyAdapter(activity);
            activity.replyList.setAdapter(activity.replyAdapter);
        } else {
            activity.replyAdapter.notifyDataSetChanged();
        }
    }
}
