/*
 * Response bean that adds to ResponseBaseBean a list of DataBean entries, each pairing an int
 * question id with a boolean flag; Data stays null until setData is called.
 */
package com.callalio.hzhomework.photosearch.bean;

import com.callalio.hzhomework.photosearch.base.ResponseBaseBean;

import java.util.List;

public class JqZyIsAddWrongBookResult extends ResponseBaseBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * The getter isIsErrorQues is the is-prefix applied to the field name IsErrorQues, so
     * JavaBeans introspection sees the property as isErrorQues.
     */
    public static class DataBean {
        private boolean IsErrorQues;
        private int QuestionId;

        public boolean isIsErrorQues() {
            return IsErrorQues;
        }

        public void setIsErrorQues(boolean IsErrorQues) {
            this.IsErrorQues = IsErrorQues;
        }

        public int getQuestionId() {
            return QuestionId;
        }

        public void setQuestionId(int QuestionId) {
            this.QuestionId = QuestionId;
        }
    }
}
