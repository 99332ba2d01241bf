/*
 * Types BaseBean's payload as DataEntity, whose single field UnNoticeCount holds the count.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * Unread-notice count of the signed-in teacher.
 */
public class GetUnreadMsgCountBean extends BaseBean<GetUnreadMsgCountBean.DataEntity> {

    public static class DataEntity {
        private int UnNoticeCount;

        public int getUnNoticeCount() {
            return UnNoticeCount;
        }
    }
}
