/*
 * Volley error callback for sending a reply. It closes the progress dialog opened for the send and
 * shows the failure text, and it leaves the reply screen open.
 */
package com.callalio.homework.bbsmodule.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * The reply could not be sent.
 */
final class ReplyErrorListener implements Response.ErrorListener {

    private final BbsReplyAty activity;

    ReplyErrorListener(BbsReplyAty activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity, activity.getString(R.string.bbs_reply_error));
    }
}
