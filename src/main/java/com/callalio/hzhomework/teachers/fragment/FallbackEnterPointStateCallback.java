/*
 * Handles the reply to the rank list's state request, with the student id, name and score captured
 * when the request was sent. The wait dialog is dismissed first on both success and failure.
 * Unlike EnterPointStateCallback, no top-level code is checked and only the business code decides.
 * 1000 opens RecordDetailsActivity, 1002 shows record_disable, and any other value shows the
 * server's message, each as a short toast. A reply that fails to parse shows
 * record_get_back_failure as a long toast.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.RecordDetailsActivity;

class FallbackEnterPointStateCallback extends RequestCallback {
    final HomeworkRankFragment.RankAdapter adapter;
    final String studentId;
    final String studentName;
    final String score;

    FallbackEnterPointStateCallback(HomeworkRankFragment.RankAdapter adapter, String studentId, String studentName, String score) {
        this.adapter = adapter;
        this.studentId = studentId;
        this.studentName = studentName;
        this.score = score;
    }

    @Override
    public void onError(String errorMsg) {
        // Failure only closes the dialog; no toast is shown.
        adapter.fragment.dismissWaitDialog();
    }

    @Override
    public void onSuccess(String response) {
        ResponseBaseBean enterPointStateBean;
        adapter.fragment.dismissWaitDialog();
        enterPointStateBean = JsonUtils.fromJson(response, IntDataBean.class);
        if (enterPointStateBean != null) {
            // Read straight from the parsed bean; the top-level code is not consulted in this
            // callback.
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
                ToastUtils.showToast(
                        adapter.fragment.context,
                        adapter.fragment.getString(R.string.record_disable),
                        Toast.LENGTH_SHORT
                );
            } else {
                ToastUtils.showToast(adapter.fragment.context, enterPointStateBean.getMessage(), Toast.LENGTH_SHORT);
            }
        } else {
            // LENGTH_LONG here, while every other toast in this callback is LENGTH_SHORT.
            ToastUtils.showToast(
                    adapter.fragment.context,
                    adapter.fragment.getString(R.string.record_get_back_failure),
                    Toast.LENGTH_LONG
            );
        }
    }
}
