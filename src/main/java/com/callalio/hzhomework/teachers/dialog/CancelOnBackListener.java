/*
 * Handles a back press on the error-question tip by cancelling the application's requests tagged
 * "post_error_ques_request" and dismissing the host's tip, then returns false.
 */
package com.callalio.hzhomework.teachers.dialog;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.constant.XyApplication;

class CancelOnBackListener implements OnBackClickListener {
    final ErrorQuesDialog host;

    CancelOnBackListener(ErrorQuesDialog host) {
        this.host = host;
    }

    @Override
    public boolean onBackClick() {
        XyApplication.getInstance().cancelRequests((Object) "post_error_ques_request");
        host.dismissTip();
        return false;
    }
}
