/*
 * Holds a response listing homework entries: two int status codes, a message and a list of
 * DataEntity items. Each item carries course, homework, user and subject ids, a name, two date
 * strings and an Assigned flag. Everything is plain getter/setter storage with Java defaults for
 * unset fields.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetNoAssignmentListResult {
    private int BussCode;
    private int Code;
    private String Message;
    /**
     * Null until setData runs. The list is kept by reference, so changes made through getData()
     * affect this object.
     */
    private List<DataEntity> Data;

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * One homework entry. Its int ids default to 0 and Assigned defaults to false when not set, so
     * an unset entry reads as not assigned.
     */
    public static class DataEntity {

        private int CoursesID;
        private int PFlag;
        private int TRHomeWorkID;
        private String TRHomeWorkName;
        private int UserID;
        /**
         * DateTime and DateTimeStr are both plain strings; no parsing or formatting happens here,
         * so each holds exactly what was set.
         */
        private String DateTime;
        private String DateTimeStr;
        private int SubjectID;
        private boolean Assigned;

        public void setCoursesID(int CoursesID) {
            this.CoursesID = CoursesID;
        }

        public void setPFlag(int PFlag) {
            this.PFlag = PFlag;
        }

        public void setTRHomeWorkID(int TRHomeWorkID) {
            this.TRHomeWorkID = TRHomeWorkID;
        }

        public void setTRHomeWorkName(String TRHomeWorkName) {
            this.TRHomeWorkName = TRHomeWorkName;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }

        public void setDateTimeStr(String DateTimeStr) {
            this.DateTimeStr = DateTimeStr;
        }

        public void setSubjectID(int SubjectID) {
            this.SubjectID = SubjectID;
        }

        public void setAssigned(boolean Assigned) {
            this.Assigned = Assigned;
        }

        public int getCoursesID() {
            return CoursesID;
        }

        public int getPFlag() {
            return PFlag;
        }

        public int getTRHomeWorkID() {
            return TRHomeWorkID;
        }

        public String getTRHomeWorkName() {
            return TRHomeWorkName;
        }

        public int getUserID() {
            return UserID;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getDateTimeStr() {
            return DateTimeStr;
        }

        public int getSubjectID() {
            return SubjectID;
        }

        public boolean isAssigned() {
            return Assigned;
        }
    }
}
