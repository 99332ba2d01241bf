/*
 * Connects the confirm dialog's sure button to the owning inbox fragment. Confirming calls
 * deleteNotice with the notice captured at construction, so each dialog deletes only its one
 * notice.
 */
package com.callalio.hzhomework.teachers.fragment;

import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;
import com.callalio.hzhomework.teachers.dialog.SureTipDialog;

class DeleteConfirmListener implements SureTipDialog.SureListener {
    final InboxNoticeListFragment owner;
    final GetNoticeReceiveListBean.DataEntity entity;

    DeleteConfirmListener(InboxNoticeListFragment owner, GetNoticeReceiveListBean.DataEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onSureButtonClick() {
        this.owner.deleteNotice(entity);
    }
}
