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
        // Position 0 is the first notice.
        boolean isFirstNotice = position <= 0;
        // Compares a 0-based position with the server's total count, so with 10 notices the last
        // one is at position 9, which is below 10.
        boolean isLastNotice = position >= fragment.totalCount;
        fragment.openNoticeDetail(noticeId, isFirstNotice, isLastNotice);
    }
}
