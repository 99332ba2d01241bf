/*
 * Turns the response for the list of students who submitted answers into either a list with a
 * fresh adapter or an empty state whose image and text depend on the business code.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragment;
import com.callalio.hzhomework.teachers.bean.SubmittedAnswerStudentListResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * 学生已提交列表的后台调用类
 */
class SubmittedAnswerCallback extends RequestCallback {
    final NotAppraiseFragment fragment;

    SubmittedAnswerCallback(NotAppraiseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String json) {
        // Refreshing ends and the loading layout is hidden on every success, even when parsing
        // fails.
        fragment.refreshing();
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
        SubmittedAnswerStudentListResult result = JsonUtils.fromJson(json, SubmittedAnswerStudentListResult.class);
        // When parsing yields null, the list stays visible with its old adapter and the empty
        // layout is unchanged.
        if (result != null) {
            fragment.dataList = result.getData();
            if (fragment.dataList == null || fragment.dataList.isEmpty()) {
                fragment.listView.setAdapter(null);
                fragment.layoutEmpty.setVisibility(View.VISIBLE);
                // Business code 1003 shows the ic_wdtsh image with the server's message; any other
                // code shows ic_wdtty with the stu_no string.
                switch (result.getBussCode()) {
                    case 1003:
                        fragment.imageView.setImageResource(R.drawable.ic_wdtsh);
                        fragment.emptyText.setText(result.getMessage());
                        break;
                    default:
                        fragment.imageView.setImageResource(R.drawable.ic_wdtty);
                        fragment.emptyText.setText(fragment.getString(R.string.stu_no));
                        break;
                }
            } else {
                fragment.layoutEmpty.setVisibility(View.GONE);
                // A new adapter is built over the new list on every successful load instead of
                // notifying the old one.
                fragment.adapter = fragment.new NotAppraiseAdapter(fragment.dataList);
                fragment.listView.setAdapter(fragment.adapter);
            }
        }

    }

    @Override
    public void onError(String error) {
        fragment.refreshing();
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.layoutEmpty.setVisibility(View.VISIBLE);
        // Any exception while building or showing the toast is printed and swallowed, so the view
        // changes above still stand.
        try {
            ToastUtils.showToast(((BaseFragment) fragment).context, ((BaseFragment) fragment).context.getString(R.string.other_load_err) + error, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
