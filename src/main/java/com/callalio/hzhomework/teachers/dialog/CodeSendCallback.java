/*
 * Handles the reply to VerifyCodeDialog's verification-code request. On success it starts the
 * dialog's countdown, and on a refused or failed request it makes the send button clickable again.
 */
package com.callalio.hzhomework.teachers.dialog;

import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class CodeSendCallback extends RequestCallback {

    private final VerifyCodeDialog owner;

    CodeSendCallback(VerifyCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        BoolDataBean result = JsonUtils.fromJson(response, BoolDataBean.class);
        if (result != null) {
            // On true, the button stays unclickable until the 60-second timer's onFinish. On
            // false, the server's message is shown and the user may retry at once.
            if (result.isData()) {
                owner.timer.start();
                ToastUtils.showToast(owner.context, "获取验证码成功");
            } else {
                owner.binding.confirmButton.setClickable(true);
                ToastUtils.showToast(owner.context, result.getMessage());
            }
        } else {
            ErrorHandler.handleError(owner.context, response, "获取验证码接口失败，请重新获取验证码");
        }
    }

    @Override
    public void onError(String response) {
        owner.binding.confirmButton.setClickable(true);
    }
}
