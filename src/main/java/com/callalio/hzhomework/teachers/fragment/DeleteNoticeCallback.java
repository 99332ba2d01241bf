/*
 * Handles the reply to a request about one notice shown in an InboxNoticeListFragment, updating
 * that fragment's fields directly. A reply parsed to a true data flag removes the notice locally
 * and announces it. An unparsable reply or a false flag only shows a failure toast.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.view.View;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.CommonBean.BoolDataBean;
import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;
import com.callalio.hzhomework.teachers.event.NoticeDataHolder;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import de.greenrobot.event.EventBus;

class DeleteNoticeCallback extends RequestCallback {
    final InboxNoticeListFragment fragment;
    final GetNoticeReceiveListBean.DataEntity notice;

    DeleteNoticeCallback(InboxNoticeListFragment fragment, GetNoticeReceiveListBean.DataEntity notice) {
        super();
        this.fragment = fragment;
        this.notice = notice;
    }

    @Override
    public void onError(String errMsg) {
        // On error only the dialog closes, with no toast, and the notice stays in the list.
        fragment.dismissWaitDialog();
    }

    @Override
    public void onSuccess(String jsonStr) {
        fragment.dismissWaitDialog();
        BoolDataBean deleteNotice = JsonUtils.fromJson(jsonStr, BoolDataBean.class);
        if (deleteNotice != null) {
            if (deleteNotice.isData()) {
                ToastUtils.showToast(fragment.context, fragment.getString(R.string.note_something_delete), Toast.LENGTH_SHORT);
                fragment.notices.remove(notice);
                // The notice is removed before this check, so removing the last one shows the
                // empty view.
                fragment.emptyView.setVisibility(fragment.notices.isEmpty() ? View.VISIBLE : View.GONE);
                fragment.adapter.notifyDataSetChanged();
                --fragment.isExam;
                // After the local update, NoticeDataHolder carries the removed entry to other
                // EventBus subscribers.
                EventBus.getDefault().post(new NoticeDataHolder(notice));
            } else {
                ToastUtils.showToast(fragment.context, fragment.getString(R.string.note_delete_fail), Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.note_delete_fail), Toast.LENGTH_SHORT);
        }
    }
}
