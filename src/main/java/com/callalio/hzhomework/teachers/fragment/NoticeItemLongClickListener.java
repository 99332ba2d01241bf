/*
 * A long press on a notice row looks up the notice at that position in the owner's notices list
 * and asks the owner to show the delete dialog. It returns true, so the press counts as handled
 * and no normal click follows.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;

class NoticeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final InboxNoticeListFragment owner;

    NoticeItemLongClickListener(InboxNoticeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        GetNoticeReceiveListBean.DataEntity notice = this.owner.notices.get(position);
        this.owner.showDeleteDialog(notice);
        return true;
    }
}
