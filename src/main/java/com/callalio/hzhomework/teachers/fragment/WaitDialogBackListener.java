package com.callalio.hzhomework.teachers.fragment;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.constant.XyApplication;

/**
 * Listener for handling the back button in wait dialog. Cancels the request on back click.
 */
class WaitDialogBackListener implements OnBackClickListener {
    /**
     * Returning false from onBackClick lets the dialog library handle the back press after the
     * remind request is cancelled.
     */
    final UnsubmittedStudentsFragment owner;

    WaitDialogBackListener(UnsubmittedStudentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onBackClick() {
        XyApplication.getInstance().cancelRequests((Object) "prompt_homework_request");
        owner.dismissWaitDialog();
        return false;
    }
}
