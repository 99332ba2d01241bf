/*
 * Applies a notice list response to NoticeListFragment. Both outcomes stop the refresh and
 * load-more animations and hide the footer. A failed refresh clears the rows and shows the empty
 * view. A refresh whose reply has no data shows the empty view but keeps the rows. A failed or
 * empty load-more leaves the list as it was.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;

import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

class NoticeListCallback extends RequestCallback
{
    final NoticeListFragment fragment;
    final boolean refresh;

    NoticeListCallback(NoticeListFragment fragment, boolean refresh)
    {
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onError(String response)
    {
        fragment.finishLoading();
        fragment.footerView.setVisibility(View.GONE);
        if (refresh)
        {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.notices.clear();
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(String response)
    {
        fragment.finishLoading();
        fragment.footerView.setVisibility(View.GONE);
        GetNoticeReceiveListBean bean = JsonUtils.fromJson(response, GetNoticeReceiveListBean.class);
        if ((bean != null) && (bean.getData() != null))
        {
            // Replaced on every successful reply; NoticeItemClickListener uses it to mark the last
            // notice.
            fragment.totalCount = bean.getTotalCount();
            if (refresh)
                fragment.notices.clear();
            for (GetNoticeReceiveListBean.DataEntity entity : bean.getData())
            {
                // Notices already in the list, as judged by DataEntity's equals, are skipped, so a
                // page overlapping rows already loaded adds no repeats.
                if (!fragment.notices.contains(entity))
                {
                    // Each newly added notice is marked read before it is shown.
                    entity.setReaded(true);
                    fragment.notices.add(entity);
                }
            }
            // Shows the empty view only when, after the merge, the list still holds no notices.
            fragment.emptyView.setVisibility(!fragment.notices.isEmpty() ? View.GONE : View.VISIBLE);
            fragment.adapter.notifyDataSetChanged();
        }
        else if (refresh)
        {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
