/*
 * Handles the server's reply to the state request sent by TranscriptAdapter.checkEnterPointState,
 * using the student id, name and score captured at send time. Both outcomes first dismiss the wait
 * dialog that checkEnterPointState opened. A reply with code 1200 and business code 1000 opens
 * RecordDetailsActivity with the student and the fragment's homework id and name. Business code
 * 1002 shows the record_disable text, and any other parsed reply shows the server's own message as
 * a toast.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.RecordDetailsActivity;

class EnterPointStateCallback extends RequestCallback {
    final HomeworkTranscriptFragment.TranscriptAdapter adapter;
    final String studentId;
    final String studentName;
    final String score;

    EnterPointStateCallback(HomeworkTranscriptFragment.TranscriptAdapter adapter, String studentId, String studentName, String score) {
        this.adapter = adapter;
        this.studentId = studentId;
        this.studentName = studentName;
        this.score = score;
    }

    @Override
    public void onError(String errorMsg) {
        // On failure the dialog is closed and no toast is shown.
        adapter.fragment.dismissWaitDialog();
    }

    @Override
    public void onSuccess(String response) {
        adapter.fragment.dismissWaitDialog();
        // The parse result is null when the reply does not parse as the expected bean, and is then
        // ignored.
        ResponseBaseBean enterPointStateBean = JsonUtils.fromJson(response, IntDataBean.class);
        if (enterPointStateBean == null) {
            return;
        }
        // Business codes are read only when the top-level code is 1200; otherwise the message is
        // shown whatever the business code is.
        if (enterPointStateBean.getCode() == 1200) {
            int buissCode = enterPointStateBean.getBussCode();
            if (buissCode == 1000) {
                Intent intent = new Intent(adapter.fragment.context, RecordDetailsActivity.class);
                intent.putExtra("STUDENT_ID", studentId);
                intent.putExtra("STUDENT_NAME", studentName);
                intent.putExtra("SCORE", score);
                intent.putExtra("HOMEWORK_ID", adapter.fragment.homeworkId);
                intent.putExtra("HOMEWORK_NAME", adapter.fragment.homeworkName);
                adapter.fragment.startActivity(intent);
            } else if (buissCode == 1002) {
                ToastUtils.showToast(adapter.fragment.context, adapter.fragment.getString(R.string.record_disable));
            } else {
                ToastUtils.showToast(adapter.fragment.context, enterPointStateBean.getMessage());
            }
        } else {
            ToastUtils.showToast(adapter.fragment.context, enterPointStateBean.getMessage());
        }
    }
}
