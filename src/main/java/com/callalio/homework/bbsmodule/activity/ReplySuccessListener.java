/*
 * Volley success callback for sending a reply. It closes the progress dialog, then checks the
 * server's code before treating the send as done.
 */
package com.callalio.homework.bbsmodule.activity;

import com.android.volley.Response;
import com.callalio.homework.bbsmodule.event.ReplyEvent;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.BaseBean;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * The reply is sent: the topic counts it and the screen closes.
 */
final class ReplySuccessListener implements Response.Listener<String> {

    private final BbsReplyAty activity;

    ReplySuccessListener(BbsReplyAty activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        BaseBean<?> result = JsonUtils.fromJson(response, BaseBean.class);
        // On code 1200, a ReplyEvent goes out on the default EventBus for any subscriber, and then
        // the reply screen closes. Any other code, or an answer that cannot be parsed, keeps the
        // screen open and shows the error toast.
        if (result != null && result.getCode() == 1200) {
            ToastUtils.showToast(activity, activity.getString(R.string.bbs_reply_success));
            EventBus.getDefault().post(new ReplyEvent());
            activity.finish();
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.bbs_reply_error));
        }
    }
}
