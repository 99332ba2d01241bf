/*
 * Handles pull-to-refresh and load-more for the inbox notice list by driving the owner's
 * lastNoticeId cursor and calling loadNoticeList. A refresh resets the cursor to 0, reloads from
 * scratch and posts NoticeListRefreshEvent.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;
import com.callalio.hzhomework.teachers.event.NoticeListRefreshEvent;

import de.greenrobot.event.EventBus;

class InboxNoticeRefreshListener implements OnRefreshLoadMoreListener {
    final InboxNoticeListFragment owner;

    InboxNoticeRefreshListener(InboxNoticeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With nothing loaded there is no last id to page from, so load-more behaves exactly like
        // onRefresh.
        if (owner.notices == null || owner.notices.isEmpty()) {
            owner.emptyView.setVisibility(View.GONE);
            owner.lastNoticeId = 0;
            owner.loadNoticeList(true);
            EventBus.getDefault().post(new NoticeListRefreshEvent());
            return;
        }
        // Paging cursor: the id of the last notice shown, cast from the list item, is used by
        // loadNoticeList(false).
        owner.lastNoticeId = ((GetNoticeReceiveListBean.DataEntity) owner.notices.get(owner.notices.size() - 1)).getNoticeId();
        owner.loadNoticeList(false);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        owner.emptyView.setVisibility(View.GONE);
        owner.lastNoticeId = 0;
        owner.loadNoticeList(true);
        EventBus.getDefault().post(new NoticeListRefreshEvent());
    }
}
