/*
 * Back on the transcript fragment's wait dialog, which showLoadingDialog makes non-cancelable,
 * cancels every request tagged get_enter_point_state_request and then dismisses the dialog itself.
 */
package com.callalio.hzhomework.teachers.fragment;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.constant.XyApplication;

class TranscriptWaitDialogBackListener implements OnBackClickListener {
    final HomeworkTranscriptFragment fragment;

    TranscriptWaitDialogBackListener(HomeworkTranscriptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onBackClick() {
        XyApplication.getInstance().cancelRequests((Object) "get_enter_point_state_request");
        fragment.dismissWaitDialog();
        return false;
    }
}
