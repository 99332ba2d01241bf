/*
 * Handles the server reply to an error-question submission made from ErrorQuesDialog. Both
 * outcomes first dismiss the host's tip. On success the JSON is parsed into BoolDataBean. A true
 * data value closes the dialog and shows a success toast; a null bean or a false value shows a
 * failure toast and keeps the dialog open.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

class ErrorSubmitCallback extends RequestCallback {
    final ErrorQuesDialog host;

    ErrorSubmitCallback(ErrorQuesDialog host) {
        this.host = host;
    }

    @Override
    public void onError(String error) {
        // Only hides the tip; no toast is shown, and the dialog stays open so the user can submit
        // again.
        host.dismissTip();
    }

    @Override
    public void onSuccess(String json) {
        host.dismissTip();
        BoolDataBean object = JsonUtils.fromJson(json, BoolDataBean.class);
        if (object != null && object.isData()) {
            host.dismiss();
            ToastUtils.showToast(host.context, host.getString(R.string.feedback_success), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(host.context, host.getString(R.string.feedback_failure), Toast.LENGTH_SHORT);
        }
    }
}
