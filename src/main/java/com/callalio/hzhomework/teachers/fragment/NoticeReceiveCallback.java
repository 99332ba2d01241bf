/*
 * Handles the answer to an inbox notice request for its owner fragment: refresh true replaces the
 * list, and false appends a further page. Every answer ends the refresh and hides the footer. A
 * reply is used only when it parses, has code 1200 and carries data; its total count then goes
 * into isExam. A failed or rejected refresh shows the empty view, but only onError also clears the
 * list.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

import java.util.List;

class NoticeReceiveCallback extends RequestCallback {
    final InboxNoticeListFragment owner;
    final boolean refresh;

    NoticeReceiveCallback(InboxNoticeListFragment owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void onError(String msg) {
        this.owner.finishRefresh();
        this.owner.footerView.setVisibility(View.GONE);
        if (this.refresh) {
            this.owner.emptyView.setVisibility(View.VISIBLE);
            this.owner.notices.clear();
            this.owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(String content) {
        this.owner.finishRefresh();
        this.owner.footerView.setVisibility(View.GONE);
        GetNoticeReceiveListBean noticeBean = JsonUtils.fromJson(content, GetNoticeReceiveListBean.class);
        if (noticeBean != null && noticeBean.getCode() == 1200 && noticeBean.getData() != null) {
            this.owner.isExam = noticeBean.getTotalCount();
            if (this.refresh) {
                this.owner.notices.clear();
            }
            List<GetNoticeReceiveListBean.DataEntity> notices = noticeBean.getData();
            this.owner.notices.addAll(notices);
            // The empty view follows the merged list, so an empty appended page after earlier
            // pages still keeps it hidden.
            this.owner.emptyView.setVisibility(this.owner.notices.isEmpty() ? View.VISIBLE : View.GONE);
            this.owner.adapter.notifyDataSetChanged();
        } else if (this.refresh) {
            this.owner.emptyView.setVisibility(View.VISIBLE);
            this.owner.adapter.notifyDataSetChanged();
        }
    }
}
