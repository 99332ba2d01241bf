/*
 * Handles the reply to SubmittedStudentFragment's list request and writes into its fields. On
 * error it ends the refresh, shows loadingLayout and toasts the error text. On success it parses
 * the list: a non-empty list gets a new StudentAdapter, while an empty one clears the adapter and
 * shows loadingLayout.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.SubmittedAnswerStudentListResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class SubmittedStudentCallback extends RequestCallback {
    final SubmittedStudentFragment owner;

    SubmittedStudentCallback(SubmittedStudentFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onError(String error) {
        owner.finishRefresh();
        owner.emptyLayout.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.VISIBLE);
        ToastUtils.showToast(owner.context, owner.context.getString(R.string.submitted_student_fail_load) + error, Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(String response) {
        owner.emptyLayout.setVisibility(View.GONE);
        owner.listView.setVisibility(View.VISIBLE);
        owner.finishRefresh();
        SubmittedAnswerStudentListResult submittedAnswerStudentListResult = JsonUtils.fromJson(response, SubmittedAnswerStudentListResult.class);
        // If parsing yields null, the list view stays visible with its old adapter and
        // loadingLayout keeps its old state.
        if (submittedAnswerStudentListResult != null) {
            owner.dataList = submittedAnswerStudentListResult.getData();
            if (owner.dataList != null && !owner.dataList.isEmpty()) {
                owner.loadingLayout.setVisibility(View.GONE);
                // StudentAdapter is an inner class of the fragment, so it is built through the
                // owner instance.
                owner.adapter = owner.new StudentAdapter(owner.dataList);
                owner.listView.setAdapter(owner.adapter);
                // Asks for a new layout pass once the adapter has been swapped.
                owner.listView.forceLayout();
            } else {
                owner.listView.setAdapter(null);
                // loadingLayout is shown here when there is nothing to list.
                owner.loadingLayout.setVisibility(View.VISIBLE);
            }
        }

    }
}
