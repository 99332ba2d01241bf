/*
 * Volley error callback for posting a new topic from BbsPostAty. It closes the activity's progress
 * dialog and toasts the post-error text, and the screen stays open.
 */
package com.callalio.homework.bbsmodule.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * The topic could not be posted.
 */
final class AddTopicErrorListener implements Response.ErrorListener {

    private final BbsPostAty activity;

    AddTopicErrorListener(BbsPostAty activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity, activity.getString(R.string.bbs_post_error));
    }
}
