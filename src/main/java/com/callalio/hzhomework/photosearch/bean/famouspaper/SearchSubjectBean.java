/*
 * Holds a list of subjects, each pairing a numeric SubjectId with a SubjectName, under a Data
 * list. The class only stores and returns these values.
 */
package com.callalio.hzhomework.photosearch.bean.famouspaper;

import com.callalio.hzhomework.photosearch.base.ResponseBaseBean;

import java.util.List;

/*
 *
 * <p>Title:科目列表</p>
 */
public class SearchSubjectBean extends ResponseBaseBean {

    /**
     * Stays null until setData is called, and the getter returns the list as stored.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private int SubjectId;
        private String SubjectName;

        public int getSubjectId() {
            return SubjectId;
        }

        public void setSubjectId(int SubjectId) {
            this.SubjectId = SubjectId;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public void setSubjectName(String SubjectName) {
            this.SubjectName = SubjectName;
        }
    }
}
