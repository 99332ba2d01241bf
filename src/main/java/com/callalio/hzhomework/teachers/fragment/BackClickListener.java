/*
 * When back is pressed on the wait dialog, cancels requests tagged "get_enter_point_state_request"
 * and closes the owner's wait dialog, returning false.
 */
package com.callalio.hzhomework.teachers.fragment;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.constant.XyApplication;

class BackClickListener implements OnBackClickListener {
    final SubmittedStudentFragment owner;

    BackClickListener(SubmittedStudentFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public boolean onBackClick() {
        XyApplication.getInstance().cancelRequests("get_enter_point_state_request");
        owner.dismissWaitDialog();
        return false;
    }
}
