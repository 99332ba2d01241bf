/*
 * Volley success callback for posting a topic. It parses the reply as a BaseBean and treats code
 * 1200 alone as success.
 */
package com.callalio.homework.bbsmodule.activity;

import com.android.volley.Response;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.BaseBean;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * The topic is posted: the screen closes and the list reloads.
 */
final class AddTopicSuccessListener implements Response.Listener<String> {

    private final BbsPostAty activity;

    AddTopicSuccessListener(BbsPostAty activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The dialog is dismissed first, so it closes whichever branch follows.
        activity.progressDialog.dismiss();
        BaseBean<?> result = JsonUtils.fromJson(response, BaseBean.class);
        // A null result is handled like any other code. For example, 1500 shows the post-error
        // toast and the screen stays open.
        if (result != null && result.getCode() == 1200) {
            ToastUtils.showToast(activity, activity.getString(R.string.bbs_post_success));
            activity.finish();
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.bbs_post_error));
        }
    }
}
