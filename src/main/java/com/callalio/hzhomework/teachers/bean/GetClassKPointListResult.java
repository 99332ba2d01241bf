/*
 * Holds a response envelope whose Data is a list of records. Each record is keyed by ID, SchoolID,
 * SubjectID, ClassID and KTID, and carries a Kname, a float CorrectRate, a Year, the counts
 * TotalSum and TrueSum, and two further ints, quesAmount and QuesCount. Every accessor simply
 * reads or writes its field, so unset ints read 0 and Kname reads null.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetClassKPointListResult {

    private int Code;
    private String Message;
    private int BussCode;
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private int ID;
        private int SchoolID;
        private int SubjectID;
        private int ClassID;
        private int KTID;
        private String Kname;
        /**
         * CorrectRate is stored, not derived: with TrueSum 3 and TotalSum 4 it still holds
         * whatever was set, so code that needs the three to agree must set them together.
         */
        private float CorrectRate;
        /**
         * Year is a plain int with no range check.
         */
        private int Year;
        private int TotalSum;
        private int TrueSum;
        /**
         * quesAmount and QuesCount are separate fields whose names differ in case and wording;
         * setting one leaves the other at its own value, which is 0 if never set.
         */
        private int quesAmount;
        private int QuesCount;

        public int getQuesAmount() {
            return quesAmount;
        }

        public void setQuesAmount(int quesAmount) {
            this.quesAmount = quesAmount;
        }

        public int getQuesCount() {
            return QuesCount;
        }

        public void setQuesCount(int quesCount) {
            QuesCount = quesCount;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getSchoolID() {
            return SchoolID;
        }

        public void setSchoolID(int SchoolID) {
            this.SchoolID = SchoolID;
        }

        public int getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(int SubjectID) {
            this.SubjectID = SubjectID;
        }

        public int getClassID() {
            return ClassID;
        }

        public void setClassID(int ClassID) {
            this.ClassID = ClassID;
        }

        public int getKTID() {
            return KTID;
        }

        public void setKTID(int KTID) {
            this.KTID = KTID;
        }

        public String getKname() {
            return Kname;
        }

        public void setKname(String Kname) {
            this.Kname = Kname;
        }

        public float getCorrectRate() {
            return CorrectRate;
        }

        public void setCorrectRate(float CorrectRate) {
            this.CorrectRate = CorrectRate;
        }

        public int getYear() {
            return Year;
        }

        public void setYear(int Year) {
            this.Year = Year;
        }

        public int getTotalSum() {
            return TotalSum;
        }

        public void setTotalSum(int TotalSum) {
            this.TotalSum = TotalSum;
        }

        public int getTrueSum() {
            return TrueSum;
        }

        public void setTrueSum(int TrueSum) {
            this.TrueSum = TrueSum;
        }
    }
}
