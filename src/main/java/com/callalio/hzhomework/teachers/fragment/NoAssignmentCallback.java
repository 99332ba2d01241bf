/*
 * Handles the response for the not-yet-assigned homework list: it ends the pull-to-refresh, hides
 * the container view, and switches between the list and the empty view by row count.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetNoAssignmentListResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class NoAssignmentCallback extends RequestCallback {
    final NoAssignmentFragment fragment;

    NoAssignmentCallback(NoAssignmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String json) {
        // 未布置作业列表返回成功
        fragment.finishRefreshing();
        fragment.binding.container.setVisibility(View.GONE);
        // A null parse result leaves items and list visibility as they were and only shows a
        // toast.
        GetNoAssignmentListResult result = JsonUtils.fromJson(json, GetNoAssignmentListResult.class);
        if (result != null) {
            // The list is cleared and refilled in place rather than replaced, so anything holding
            // a reference to it sees the new rows.
            fragment.items.clear();
            fragment.items.addAll(result.getData());
            if (fragment.items == null || fragment.items.size() <= 0) {
                // 没有未布置作业记录时
                fragment.binding.listView.setVisibility(View.GONE);
                fragment.binding.emptyView.setVisibility(View.VISIBLE);
            }else {
                // 有未布置作业记录时
                fragment.binding.listView.setVisibility(View.VISIBLE);
                fragment.binding.emptyView.setVisibility(View.GONE);
                fragment.adapter.notifyDataSetChanged();
            }
        }else {
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.other_data_no));
        }
    }

    @Override
    public void onError(String error) {
        // On error the empty view is shown, but the list's visibility and its items are left
        // unchanged.
        fragment.finishRefreshing();
        fragment.binding.container.setVisibility(View.GONE);
        fragment.binding.emptyView.setVisibility(View.VISIBLE);
    }
}
