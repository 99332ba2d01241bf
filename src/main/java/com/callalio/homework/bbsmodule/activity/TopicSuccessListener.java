/*
 * Volley success callback for a page of topics on the home screen. It parses the JSON, merges the
 * page into the activity's topics, loadedCount and pageIndex, and refreshes the list and the empty
 * text.
 */
package com.callalio.homework.bbsmodule.activity;

import android.view.View;

import com.android.volley.Response;
import com.callalio.homework.bbsmodule.bean.GetBbsTopicListResult;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * A page of topics arrived: the first page replaces the list, later pages add to it.
 */
final class TopicSuccessListener implements Response.Listener<String> {

    private final BbsHomeAty activity;

    TopicSuccessListener(BbsHomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.topicLoading.setVisibility(View.GONE);
        activity.pullList.onRefreshComplete();
        GetBbsTopicListResult result = JsonUtils.fromJson(response, GetBbsTopicListResult.class);
        if (result == null || result.getCode() != 1200) {
            ToastUtils.showToast(activity, result == null ? response : result.getMessage());
            return;
        }
        // Page 1 means a first load or a pull refresh, because PullRefreshListener resets
        // pageIndex to 1. So the old topics are dropped first.
        if (activity.pageIndex == 1) {
            activity.topics.clear();
        }
        if (result.getData() != null) {
            activity.topics.addAll(result.getData());
            // TopicScrollListener loads another page only while loadedCount equals (pageIndex - 1)
            // * pageSize, so a short page stops further paging. For example, with a pageSize of
            // 10, two full pages give loadedCount 20 and pageIndex 3, which matches.
            activity.loadedCount += result.getData().size();
        }
        activity.pageIndex++;
        if (activity.topicAdapter == null) {
            activity.topicAdapter = new TopicAdapter(activity);
            activity.topicList.setAdapter(activity.topicAdapter);
        } else {
            activity.topicAdapter.notifyDataSetChanged();
        }
        // The empty text shows only when no topics are held after this page.
        activity.noTopicInfo.setVisibility(activity.topics.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
