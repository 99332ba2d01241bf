/*
 * Back-press handler for a wait dialog: it cancels requests under the "delete_notice_info_request"
 * tag through XyApplication, then closes the fragment's wait dialog.
 */
package com.callalio.hzhomework.teachers.fragment;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.callalio.hzhomework.teachers.constant.XyApplication;

class DeleteNoticeBackListener implements OnBackClickListener {
    final InboxNoticeListFragment fragment;

    DeleteNoticeBackListener(InboxNoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onBackClick() {
        XyApplication.getInstance().cancelRequests((Object) "delete_notice_info_request");
        fragment.dismissWaitDialog();
        return false;
    }
}
