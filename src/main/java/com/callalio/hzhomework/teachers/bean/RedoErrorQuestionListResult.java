package com.callalio.hzhomework.teachers.bean;

import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;

import java.util.List;

/**
 * A homework's students in a class who got questions wrong: how many, how many of them they redid,
 * and whether they redid them all.
 */
public class RedoErrorQuestionListResult extends ResponseBaseBean {

    /**
     * The field and the nested class share the name Data; in type position it still means the
     * class. Null when unset; there is no empty default.
     */
    private List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    public static class Data {
        private String StudentName;
        private int OriginalNumber;
        private int DoNumber;
        private boolean IsDo;

        public String getStudentName() {
            return StudentName;
        }

        public int getOriginalNumber() {
            return OriginalNumber;
        }

        public int getDoNumber() {
            return DoNumber;
        }

        public boolean getIsDo() {
            return IsDo;
        }
    }
}
