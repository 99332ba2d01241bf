/*
 * Volley error callback for the image upload that runs before a new topic or reply is sent. It
 * closes that screen's progress dialog and shows the matching failure text.
 */
package com.callalio.homework.bbsmodule.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * The images could not go up: nothing is posted.
 */
final class UploadErrorListener implements Response.ErrorListener {

    /**
     * The constructor used decides which of the two fields is set; the other one is null.
     */
    private final BbsPostAty postActivity;
    private final BbsReplyAty replyActivity;

    UploadErrorListener(BbsPostAty activity) {
        this.postActivity = activity;
        this.replyActivity = null;
    }

    UploadErrorListener(BbsReplyAty activity) {
        this.postActivity = null;
        this.replyActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A set post screen selects the topic texts; otherwise the reply screen is used.
        if (postActivity != null) {
            postActivity.progressDialog.dismiss();
            ToastUtils.showToast(postActivity, postActivity.getString(R.string.bbs_post_error));
        } else {
            replyActivity.progressDialog.dismiss();
            ToastUtils.showToast(replyActivity, replyActivity.getString(R.string.bbs_reply_error));
        }
    }
}
