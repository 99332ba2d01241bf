/*
 * Handles the server reply for the assigned-classes dialog by writing straight into the dialog's
 * package-private views and lists. It hides the loading view and parses the JSON. Each class goes
 * into the dialog's submitted or unsubmitted list. Each grid then either gets its adapter
 * refreshed or is swapped for its empty-state text. The dialog's views must already exist when a
 * reply arrives.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.AssignedClassesResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

import java.util.List;

/**
 * 已布置班级对话框 获取班级数据回调
 */
class AssignedClassesCallback extends RequestCallback {
    final AssignedClassesDialog dialog;

    AssignedClassesCallback(AssignedClassesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(String errorMsg) {
        // On failure only the error text appears; the content area stays hidden.
        dialog.loadingView.setVisibility(View.GONE);
        dialog.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String response) {
        dialog.loadingView.setVisibility(View.GONE);
        AssignedClassesResult result = JsonUtils.fromJson(response, AssignedClassesResult.class);
        // A reply that cannot be parsed is treated like a network error.
        if (result != null) {
            dialog.contentView.setVisibility(View.VISIBLE);
            List<AssignedClassesResult.DataBean> beanList = result.getData();
            // With a null data list the content area is shown, but neither grid nor empty text is
            // changed.
            if (beanList != null) {
                // Beans are appended to the same list objects the adapters were built on, so
                // notifyDataSetChanged is enough to refresh the grids.
                for (AssignedClassesResult.DataBean bean : beanList) {
                    if (bean.isIsSubmited()) {
                        dialog.submittedClasses.add(bean);
                    } else {
                        dialog.unsubmittedClasses.add(bean);
                    }
                }
                if (dialog.unsubmittedClasses.isEmpty()) {
                    dialog.emptyUnsubmittedView.setVisibility(View.VISIBLE);
                    dialog.unsubmittedGrid.setVisibility(View.GONE);
                } else {
                    dialog.unsubmittedAdapter.notifyDataSetChanged();
                }
                if (dialog.submittedClasses.isEmpty()) {
                    dialog.emptySubmittedView.setVisibility(View.VISIBLE);
                    dialog.submittedGrid.setVisibility(View.GONE);
                } else {
                    dialog.submittedAdapter.notifyDataSetChanged();
                }
            }
        } else {
            dialog.errorView.setVisibility(View.VISIBLE);
        }
    }
}
