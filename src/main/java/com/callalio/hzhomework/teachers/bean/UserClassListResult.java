/*
 * Models a result with two integer codes, a message and a list of class entries. Each entry pairs
 * a class with its grade and subject. Each entry also carries a checked flag and a homework id
 * that can be set on it directly. The outer object only stores and returns the list. Entries
 * compare equal by class id alone, so list lookups match any entry for the same class.
 */
package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;
import java.util.List;

public class UserClassListResult {

    private int BussCode;
    private int Code;
    /**
     * Null until setData runs. The getter hands back the same list reference it was given, so
     * changes made through it show in this object.
     */
    private List<DataEntity> Data;
    private String Message;

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public List<DataEntity> getData() {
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

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Implements Serializable, and every field is a primitive or a String, so an entry can be
     * written whole by Java serialization.
     */
    public static class DataEntity implements Serializable{

        private int ClassID;
        private String ClassName;
        private int GradeID;
        private String GradeName;
        private int ID;
        private int SubjectID;
        private String SubjectName;
        /**
         * Read through isChecked() but written through setIsChecked(boolean). It is false until
         * set.
         */
        private boolean isChecked;

        public int getCheckedHomeworkId() {
            return checkedHomeworkId;
        }

        public void setCheckedHomeworkId(int checkedHomeworkId) {
            this.checkedHomeworkId = checkedHomeworkId;
        }

        /**
         * Zero until setCheckedHomeworkId runs. Nothing in this class fills it from the other
         * fields.
         */
        private int checkedHomeworkId;

        public int getClassID() {
            return ClassID;
        }

        public String getClassName() {
            return ClassName;
        }

        public int getGradeID() {
            return GradeID;
        }

        public String getGradeName() {
            return GradeName;
        }

        public int getID() {
            return ID;
        }

        public int getSubjectID() {
            return SubjectID;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setClassID(int ClassID) {
            this.ClassID = ClassID;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public void setGradeID(int GradeID) {
            this.GradeID = GradeID;
        }

        public void setGradeName(String GradeName) {
            this.GradeName = GradeName;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public void setSubjectID(int SubjectID) {
            this.SubjectID = SubjectID;
        }

        public void setSubjectName(String SubjectName) {
            this.SubjectName = SubjectName;
        }

        // Entries are equal when they refer to the same class
        @Override
        public boolean equals(Object obj) {
            // Compares ClassID only. Two entries with ClassID 7 but different SubjectID, GradeID
            // or ID are equal, so List.contains, indexOf and remove find an entry by class alone.
            return ((DataEntity)obj).getClassID() == this.getClassID();
        }
    }
}
