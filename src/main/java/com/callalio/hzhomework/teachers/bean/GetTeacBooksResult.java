/*
 * Holds a response of two status codes, a message and a list of DataBean book entries. Each entry
 * has a course id, a cover URL string, an id string, a row number and a title. DataBean implements
 * MultiItemEntity so entries can be given to that library's multi-type adapters. Its item type is
 * fixed, so every entry maps to one type.
 */
package com.callalio.hzhomework.teachers.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GetTeacBooksResult {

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

    public static class DataBean implements MultiItemEntity {

        private int CourseId;
        private String CoverUrl;
        private String JhId;
        /**
         * RowNum is stored as given; the list keeps whatever order it was set with and is not
         * sorted by this value.
         */
        private int RowNum;
        private String Title;

        public int getCourseId() {
            return CourseId;
        }

        public String getCoverUrl() {
            return CoverUrl;
        }

        public String getJhId() {
            return JhId;
        }

        public int getRowNum() {
            return RowNum;
        }

        public String getTitle() {
            return Title;
        }

        public void setCourseId(int CourseId) {
            this.CourseId = CourseId;
        }

        public void setCoverUrl(String CoverUrl) {
            this.CoverUrl = CoverUrl;
        }

        public void setJhId(String JhId) {
            this.JhId = JhId;
        }

        public void setRowNum(int RowNum) {
            this.RowNum = RowNum;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        /**
         * Returns the constant 0 whatever the field values are, so every DataBean reports the same
         * item type to the adapter.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

}
