/*
 * Holds a response whose Data is a list of course entries. Each entry pairs a course id with a
 * grade number and name and with a subject id and name.
 */
package com.callalio.hzhomework.teachers.bean.famousvideo;

import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;

import java.util.List;

public class FamousSubjectBean extends ResponseBaseBean {

    /**
     * Null until setData runs. The getter returns the stored list itself, not a copy.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        /**
         * Grade is an int while GradeName is text. Nothing here checks that the two agree, nor
         * that SubjectId agrees with SubjectName.
         */
        private int CourseId;
        private int Grade;
        private String GradeName;
        private int SubjectId;
        private String SubjectName;

        public int getCourseId() {
            return CourseId;
        }

        public int getGrade() {
            return Grade;
        }

        public String getGradeName() {
            return GradeName;
        }

        public int getSubjectId() {
            return SubjectId;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public void setCourseId(int CourseId) {
            this.CourseId = CourseId;
        }

        public void setGrade(int Grade) {
            this.Grade = Grade;
        }

        public void setGradeName(String GradeName) {
            this.GradeName = GradeName;
        }

        public void setSubjectId(int SubjectId) {
            this.SubjectId = SubjectId;
        }

        public void setSubjectName(String SubjectName) {
            this.SubjectName = SubjectName;
        }
    }
}
