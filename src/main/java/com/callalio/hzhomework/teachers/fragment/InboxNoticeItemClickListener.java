package com.callalio.hzhomework.teachers.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;

/**
 * Opens the tapped notice, telling the detail page whether it is the first or the last one.
 */
class InboxNoticeItemClickListener implements AdapterView.OnItemClickListener {
    final InboxNoticeListFragment owner;

    InboxNoticeItemClickListener(InboxNoticeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GetNoticeReceiveListBean.DataEntity notice = this.owner.notices.get(position);
        int noticeId = notice.getNoticeId();
        // first is true only for position 0; last only for the last of the total count that the
        // callback stores in isExam.
        boolean first = position <= 0;
        // With isExam at 5, positions 4 and above count as last.
        boolean last = position >= this.owner.isExam - 1;
        this.owner.openNoticeDetail(noticeId, first, last);
    }
}
