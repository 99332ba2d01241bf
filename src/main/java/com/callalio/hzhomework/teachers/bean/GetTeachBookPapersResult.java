/*
 * Holds a response of two status codes, a message and a list of DataBean paper entries. Each entry
 * carries a course id, a paper id and a name, plus a lowercase isChecked flag with its own getter
 * and setter. DataBean implements MultiItemEntity with a fixed item type of 0.
 */
package com.callalio.hzhomework.teachers.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GetTeachBookPapersResult {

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
        private String PaperId;
        private String PaperName;

        /**
         * Starts false; isChecked and setChecked are its accessors, so an entry can be toggled
         * after the list has been set.
         */
        private boolean isChecked;

        public int getCourseId() {
            return CourseId;
        }

        public String getPaperId() {
            return PaperId;
        }

        public String getPaperName() {
            return PaperName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setCourseId(int CourseId) {
            this.CourseId = CourseId;
        }

        public void setPaperId(String PaperId) {
            this.PaperId = PaperId;
        }

        public void setPaperName(String PaperName) {
            this.PaperName = PaperName;
        }

        /**
         * Constant 0 for every entry, so all entries share one item type.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

}
