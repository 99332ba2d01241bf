/*
 * Volley error callback for loading a topic's replies. It hides the loading view and ends any pull
 * refresh in progress, then shows a toast. The list and the paging state stay as they were.
 */
package com.callalio.homework.bbsmodule.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * The replies could not be read.
 */
final class ReplyListErrorListener implements Response.ErrorListener {

    private final BbsHomeDetailAty activity;

    ReplyListErrorListener(BbsHomeDetailAty activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.pullList.onRefreshComplete();
        ToastUtils.showToast(activity, activity.getString(R.string.no_bbstopic_info));
    }
}
