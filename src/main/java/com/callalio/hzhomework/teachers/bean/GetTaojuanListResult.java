/*
 * Holds a response of two status codes, a message and a list of DataBean paper entries. Each entry
 * has a course, year, title, paper id and collect value, all passed through plain getters and
 * setters without checks.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetTaojuanListResult {

    private int BussCode;
    private int Code;
    private List<DataBean> Data;
    private String Message;

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public static class DataBean {

        /**
         * AreaId is a String here, while the search paper entries keep AreaId as an int, so values
         * from the two types are not directly comparable.
         */
        private String AreaId;
        private int CourseId;
        /**
         * IsCollect is an int, not a boolean, so callers compare it to a number; an unset value
         * reads as 0.
         */
        private int IsCollect;
        /**
         * The field and its accessors use the spelling Orginal, so getOrginalPaperId and
         * setOrginalPaperId must be called by that exact name; the value is a long.
         */
        private long OrginalPaperId;
        private int PaperYear;
        private String Title;

        public String getAreaId() {
            return AreaId;
        }

        public int getCourseId() {
            return CourseId;
        }

        public int getIsCollect() {
            return IsCollect;
        }

        public long getOrginalPaperId() {
            return OrginalPaperId;
        }

        public int getPaperYear() {
            return PaperYear;
        }

        public String getTitle() {
            return Title;
        }

        public void setAreaId(String AreaId) {
            this.AreaId = AreaId;
        }

        public void setCourseId(int CourseId) {
            this.CourseId = CourseId;
        }

        public void setIsCollect(int IsCollect) {
            this.IsCollect = IsCollect;
        }

        public void setOrginalPaperId(long OrginalPaperId) {
            this.OrginalPaperId = OrginalPaperId;
        }

        public void setPaperYear(int PaperYear) {
            this.PaperYear = PaperYear;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }

}
