/*
 * Applies the reply of the student-list request to UnsubmittedStudentsFragment. Both paths stop
 * the refresh animation and hide the placeholder first. On success it parses the list and either
 * shows the empty view or builds a StudentAdapter, toggling the remind button to match. On error
 * it shows the empty view and a long toast.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.SubmittedAnswerStudentListResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class UnsubmittedStudentsCallback extends RequestCallback {

    final UnsubmittedStudentsFragment owner;

    UnsubmittedStudentsCallback(UnsubmittedStudentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String error) {
        owner.finishRefreshing();
        owner.placeholderLayout.setVisibility(View.GONE);
        owner.emptyLayout.setVisibility(View.VISIBLE);
        // Building the toast can throw, for example if the context lookup fails, so it is wrapped
        // to let the view changes above stand.
        try {
            ToastUtils.showToast(owner.context, "" + owner.context.getString(R.string
                    .content_load_failed) + error, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result) {
        owner.finishRefreshing();
        owner.placeholderLayout.setVisibility(View.GONE);
        owner.listView.setVisibility(View.VISIBLE);
        SubmittedAnswerStudentListResult resultBean = JsonUtils.fromJson(result,
                SubmittedAnswerStudentListResult.class);
        // If the reply doesn't parse, nothing below runs: the list view is shown with whatever
        // adapter it already had.
        if (resultBean != null) {
            owner.submittedStudents = resultBean.getData();
            // A null list and an empty list are handled alike: the remind button is hidden and the
            // adapter is removed, so stale rows don't remain.
            if (owner.submittedStudents == null || owner.submittedStudents.isEmpty()) {
                owner.remindButton.setVisibility(View.GONE);
                owner.listView.setAdapter(null);
                owner.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                owner.emptyLayout.setVisibility(View.GONE);
                owner.remindButton.setVisibility(View.VISIBLE);
                // StudentAdapter is an inner class of the fragment, hence the owner.new form; the
                // adapter is stored so other code in the fragment can reach it.
                owner.adapter = owner.new StudentAdapter(owner.submittedStudents);
                owner.listView.setAdapter(owner.adapter);
            }
        }
    }
}
