package com.callalio.hzhomework.teachers.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * A failed homework list on ChooseStudentHomeworkActivity: the loading view goes and the
 * no-homework text shows, with a toast.
 */
class HomeworkListErrorListener implements Response.ErrorListener {

    final ChooseStudentHomeworkActivity owner;

    HomeworkListErrorListener(ChooseStudentHomeworkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This matches the success path's empty case, so a failed request never leaves the page on
        // the loading view.
        owner.loadingLayout.setVisibility(View.GONE);
        owner.noHomeworkInfoView.setVisibility(View.VISIBLE);
        ToastUtils.showToast(owner, owner.getString(R.string.load_homework_fail), Toast.LENGTH_SHORT);
    }
}
