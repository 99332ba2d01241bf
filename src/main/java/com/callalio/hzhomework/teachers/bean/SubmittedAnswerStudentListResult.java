package com.callalio.hzhomework.teachers.bean;

import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;

import java.util.List;

/**
 * A homework's students in a class: those who handed it in, those who have not, or the hand-ins
 * still to mark, as the list's stype asks.
 */
public class SubmittedAnswerStudentListResult extends ResponseBaseBean {

    /**
     * Null when unset; nothing here defaults it to an empty list.
     */
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * Read-only: getters only, so a row keeps the state as it was received.
     */
    public static class DataEntity {
        private int UserID;
        private String UserName;
        private float Score;
        /** 0 not marked, 1 being marked, 2 to 4 marked (by AppriseUserName). */
        private int HWEnterPointFlag;
        private String AppriseUserName;
        private boolean IsOnTime;

        public int getUserID() {
            return UserID;
        }

        public String getUserName() {
            return UserName;
        }

        /**
         * A float, so fractional scores such as 7.5 are kept.
         */
        public float getScore() {
            return Score;
        }

        public int getHWEnterPointFlag() {
            return HWEnterPointFlag;
        }

        public String getAppriseUserName() {
            return AppriseUserName;
        }

        public boolean isIsOnTime() {
            return IsOnTime;
        }
    }
}
