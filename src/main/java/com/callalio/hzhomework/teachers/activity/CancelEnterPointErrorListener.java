/*
 * Volley error listener for ChooseStudentHomeworkActivity's request that gives back a student's
 * marking lock. Any error shows a short operation-failed toast and changes nothing else.
 */
package com.callalio.hzhomework.teachers.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * Giving back the student's marking lock failed: a toast says so.
 */
class CancelEnterPointErrorListener implements Response.ErrorListener {

    final ChooseStudentHomeworkActivity owner;

    CancelEnterPointErrorListener(ChooseStudentHomeworkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's details are not used; every failure shows the same message.
        ToastUtils.showToast(owner, owner.getString(R.string.operation_failed), Toast.LENGTH_SHORT);
    }
}
