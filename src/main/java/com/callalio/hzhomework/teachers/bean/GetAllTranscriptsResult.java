/*
 * Holds a response envelope whose Data is a list of per-student entries. Each entry has
 * ClassOrder, a float score, the student's UserID and UserName, the AppriseUserID and
 * AppriseUserName pair, and HWEnterPointFlag. Each entry also carries four preset title strings
 * that are filled at construction rather than received with the data.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetAllTranscriptsResult {

    private int Code;
    private String Message;
    private int BussCode;
    private List<DataEntity> Data;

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

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    /**
     * The title strings are instance field initialisers, so every entry, even one created empty,
     * starts with the same four non-null titles. Changing one entry's title through a setter
     * leaves the other entries untouched.
     */
    public static class DataEntity {
        private String rankingTitle = "排名";// 排名
        private String studentNameTitle = "姓名";// 姓名
        private String scoreTitle = "分值";// 分值
        private String correctStudentNameTitle = "批改";// 批改老师
        /**
         * No ordering is enforced here: the list keeps whatever order it was given, and ClassOrder
         * is just a stored int, not the entry's list index.
         */
        private int ClassOrder;
        private int AppriseUserID;
        private String AppriseUserName;
        /**
         * Score is a float, so a fractional score such as 87.5 is held exactly, while a value like
         * 0.1 is only an approximation.
         */
        private float Score;
        private int UserID;
        private String UserName;
        /**
         * Stored as an int flag whose meaning is fixed outside this class; it reads 0 when never
         * set.
         */
        private int HWEnterPointFlag;

        public String getRankingTitle() {
            return rankingTitle;
        }

        public void setRankingTitle(String rankingTitle) {
            this.rankingTitle = rankingTitle;
        }

        public String getStudentNameTitle() {
            return studentNameTitle;
        }

        public void setStudentNameTitle(String studentNameTitle) {
            this.studentNameTitle = studentNameTitle;
        }

        public String getScoreTitle() {
            return scoreTitle;
        }

        public void setScoreTitle(String scoreTitle) {
            this.scoreTitle = scoreTitle;
        }

        public String getCorrectStudentNameTitle() {
            return correctStudentNameTitle;
        }

        public void setCorrectStudentNameTitle(String correctStudentNameTitle) {
            this.correctStudentNameTitle = correctStudentNameTitle;
        }

        public int getClassOrder() {
            return ClassOrder;
        }

        public void setClassOrder(int ClassOrder) {
            this.ClassOrder = ClassOrder;
        }

        public int getAppriseUserID() {
            return AppriseUserID;
        }

        public void setAppriseUserID(int AppriseUserID) {
            this.AppriseUserID = AppriseUserID;
        }

        public String getAppriseUserName() {
            return AppriseUserName;
        }

        public void setAppriseUserName(String AppriseUserName) {
            this.AppriseUserName = AppriseUserName;
        }

        public float getScore() {
            return Score;
        }

        public void setScore(float Score) {
            this.Score = Score;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getHWEnterPointFlag() {
            return HWEnterPointFlag;
        }

        public void setHWEnterPointFlag(int HWEnterPointFlag) {
            this.HWEnterPointFlag = HWEnterPointFlag;
        }
    }
}
