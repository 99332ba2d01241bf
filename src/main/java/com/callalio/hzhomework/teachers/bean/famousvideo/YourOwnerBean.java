/*
 * Holds a response whose Data is a list of entries. Each entry has a name, a subject name, a
 * NewOsskey string, and int Likes, Play, ParentId and Tid values. Every field has a plain getter
 * and setter, and no value is checked or derived.
 */
package com.callalio.hzhomework.teachers.bean.famousvideo;

import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;

import java.util.List;

public class YourOwnerBean extends ResponseBaseBean {
    /**
     * Null until setData runs. Callers iterate the same list instance that was set, so edits
     * through the getter change this object.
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
         * The ints read as zero and the strings as null for any value never set.
         */
        private int Likes;
        private String Name;
        private String NewOsskey;
        private int ParentId;
        private int Play;
        private String SubjectName;
        private int Tid;

        public int getLikes() {
            return Likes;
        }

        public String getName() {
            return Name;
        }

        public String getNewOsskey() {
            return NewOsskey;
        }

        public int getParentId() {
            return ParentId;
        }

        public int getPlay() {
            return Play;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public int getTid() {
            return Tid;
        }

        public void setLikes(int Likes) {
            this.Likes = Likes;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setNewOsskey(String NewOsskey) {
            this.NewOsskey = NewOsskey;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public void setPlay(int Play) {
            this.Play = Play;
        }

        public void setSubjectName(String SubjectName) {
            this.SubjectName = SubjectName;
        }

        public void setTid(int Tid) {
            this.Tid = Tid;
        }
    }
}
