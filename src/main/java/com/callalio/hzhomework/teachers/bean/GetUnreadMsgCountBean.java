package com.callalio.hzhomework.teachers.bean;

/**
 * Unread-notice count of the signed-in teacher.
 */
public class GetUnreadMsgCountBean {
    private int Code;
    private String Message;
    private DataEntity Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        private int UnNoticeCount;

        public int getUnNoticeCount() {
            return UnNoticeCount;
        }
    }
}
