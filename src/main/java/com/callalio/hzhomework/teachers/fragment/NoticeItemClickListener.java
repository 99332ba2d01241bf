/*
 * Opens the detail screen of a tapped notice, passing its id and whether it is the first or the
 * last notice.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;

class NoticeItemClickListener implements AdapterView.OnItemClickListener
{
    final NoticeListFragment fragment;

    NoticeItemClickListener(NoticeListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        int noticeId = ((GetNoticeReceiveListBean.DataEntity)fragment.notices.get(position)).getNoticeId();
        // With totalCount 25, position 0 counts as first, and position 24 or beyond counts as
        // last.
        boolean isFirstNotice = position <= 0;
        // The last of all the server's notices, at position totalCount - 1.
        boolean isLastNotice = position >= fragment.totalCount - 1;
        fragment.openNoticeDetail(noticeId, isFirstNotice, isLastNotice);
    }
}
