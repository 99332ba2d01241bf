/*
 * Volley success callback for a like. It parses the reply as a BaseBean and counts the like on
 * screen only when the code is 1200.
 */
package com.callalio.homework.bbsmodule.activity;

import com.android.volley.Response;
import com.callalio.hzhomework.teachers.bean.BaseBean;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

/**
 * The like was taken: the topic shows one like more.
 */
final class PraiseSuccessListener implements Response.Listener<String> {

    private final BbsHomeDetailAty activity;

    PraiseSuccessListener(BbsHomeDetailAty activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        BaseBean<?> result = JsonUtils.fromJson(response, BaseBean.class);
        if (result == null || result.getCode() != 1200) {
            // With no parsed result the raw response text is shown; otherwise the server's message
            // is shown.
            ToastUtils.showToast(activity, result == null ? response : result.getMessage());
            return;
        }
        // The count is raised on the client rather than read back, so 4 becomes 5. The list
        // refresh is skipped while no reply adapter exists.
        activity.topicReply.setGood(activity.topicReply.getGood() + 1);
        if (activity.replyAdapter != null) {
            activity.replyAdapter.notifyDataSetChanged();
        }
    }
}
