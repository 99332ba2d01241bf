/*
 * Handles the reply to VerifyCodeDialog's send-back request. On success it notifies the dialog's
 * listener and closes the dialog, on refusal it shows the server's message, and on an unparsed
 * reply it reports a send-back failure.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class RedoCallback extends RequestCallback {

    private final VerifyCodeDialog owner;

    RedoCallback(VerifyCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        BoolDataBean result = JsonUtils.fromJson(response, BoolDataBean.class);
        if (result != null) {
            if (result.isData()) {
                // The dialog is dismissed only when a listener is set. Either way the long
                // confirmation toast follows, using the context saved at attach time.
                if (owner.listener != null) {
                    owner.listener.onSure();
                    owner.dismiss();
                }
                ToastUtils.showToast(owner.context, owner.getText(R.string.sent_it_back_intro), Toast.LENGTH_LONG);
            } else {
                ToastUtils.showToast(owner.context, result.getMessage());
            }
        } else {
            ErrorHandler.handleError(owner.context, response, owner.getString(R.string.send_back_failure));
        }
    }

    @Override
    public void onError(String response) {
        // Makes the verification-code button clickable again after a network error.
        owner.binding.confirmButton.setClickable(true);
    }
}
