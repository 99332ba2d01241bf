/*
 * Holds a response envelope whose Data pairs a CourseID with a list of questions. The question
 * type is GetHomeworkPreviewByIdResult.DataEntity, so both results share one element shape.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetAutoQuesListResult {

    private int Code;
    private String Message;
    private DataBean Data;
    private int BussCode;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public static class DataBean {
        private int CourseID;
        /**
         * Because the type is reused, a change to GetHomeworkPreviewByIdResult.DataEntity also
         * changes what this list holds; the list stays null when never set.
         */
        private List<GetHomeworkPreviewByIdResult.DataEntity> Questions;

        public int getCourseID() {
            return CourseID;
        }

        public void setCourseID(int CourseID) {
            this.CourseID = CourseID;
        }

        public List<GetHomeworkPreviewByIdResult.DataEntity> getQuestions() {
            return Questions;
        }

        public void setQuestions(List<GetHomeworkPreviewByIdResult.DataEntity> Questions) {
            this.Questions = Questions;
        }

    }
}
