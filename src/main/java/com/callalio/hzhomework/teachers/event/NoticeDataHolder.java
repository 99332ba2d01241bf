/*
 * Carries one GetNoticeReceiveListBean.DataEntity reference, stored as given by the constructor,
 * null included, and returned unchanged by getData.
 */
package com.callalio.hzhomework.teachers.event;

import com.callalio.hzhomework.teachers.bean.GetNoticeReceiveListBean;

// 放置公告列表数据

public class NoticeDataHolder {

    private GetNoticeReceiveListBean.DataEntity data;

    public NoticeDataHolder(GetNoticeReceiveListBean.DataEntity data) {

        this.data = data;
    }

    public GetNoticeReceiveListBean.DataEntity getData() {
        return data;
    }
}
