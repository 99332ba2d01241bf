/*
 * Volley success callback for the image upload. It reads the answer as a list of strings and hands
 * that list to whichever screen started the upload, so that screen can send the topic or reply
 * with it.
 */
package com.callalio.homework.bbsmodule.activity;

import com.android.volley.Response;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.BaseBean;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The images are up: the topic or the reply goes on with their addresses, in the images' order.
 */
final class UploadSuccessListener implements Response.Listener<String> {

    /**
     * The constructor used sets exactly one of these two fields and leaves the other null.
     */
    private final BbsPostAty postActivity;
    private final BbsReplyAty replyActivity;

    UploadSuccessListener(BbsPostAty activity) {
        this.postActivity = activity;
        this.replyActivity = null;
    }

    UploadSuccessListener(BbsReplyAty activity) {
        this.postActivity = null;
        this.replyActivity = activity;
    }

    @Override
    public void onResponse(String response) {
        BaseBean<List<String>> result = null;
        try {
            // The anonymous TypeToken keeps the generic List<String> type for Gson. A runtime
            // exception from malformed JSON is caught and leaves result null, which then takes the
            // failure branch.
            result = new Gson().fromJson(response, new TypeToken<BaseBean<List<String>>>() { }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Success needs code 1200 and a non-null data list. The progress dialog is not closed on
        // this path, so it stays up while submitTopic or sendReply runs.
        if (result != null && result.getCode() == 1200 && result.getData() != null) {
            if (postActivity != null) {
                postActivity.submitTopic(result.getData());
            } else {
                replyActivity.sendReply(result.getData());
            }
        } else if (postActivity != null) {
            postActivity.progressDialog.dismiss();
            ToastUtils.showToast(postActivity, postActivity.getString(R.string.bbs_post_error));
        } else {
            replyActivity.progressDialog.dismiss();
            ToastUtils.showToast(replyActivity, replyActivity.getString(R.string.bbs_reply_error));
        }
    }
}
