/*
 * Back on the rank fragment's wait dialog cancels every request tagged
 * get_enter_point_state_request, the same tag TranscriptAdapter.checkEnterPointState sends under,
 * and then dismisses the dialog.
 */
package com.callalio.hzhomework.teachers.fragment;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.constant.XyApplication;

class FallbackWaitDialogBackListener implements OnBackClickListener {
    final HomeworkRankFragment fragment;

    FallbackWaitDialogBackListener(HomeworkRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onBackClick() {
        XyApplication.getInstance().cancelRequests((Object) "get_enter_point_state_request");
        fragment.dismissWaitDialog();
        return false;
    }
}
