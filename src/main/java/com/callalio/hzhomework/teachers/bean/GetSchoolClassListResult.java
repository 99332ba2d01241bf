/*
 * Holds a response made of two status codes, a message and a list of per-class entries. Each entry
 * carries class, grade and subject ids with their names, several int rate and count values and two
 * flags. All state is plain fields reached through paired getters and setters with no checks.
 * Values therefore read back exactly as last set, and object fields stay null until set.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetSchoolClassListResult {
    private int BussCode;
    private int Code;
    /**
     * Null until setData is called; getData returns this same list reference, so edits made
     * through it change this object.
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

    public void setBussCode(int bussCode) {
        BussCode = bussCode;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setData(List<DataEntity> data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Non-static inner class: each DataEntity is tied to an enclosing GetSchoolClassListResult
     * instance, and outside that class it can only be built as outer.new DataEntity().
     */
    public class DataEntity {
        private int ClassID;
        private String ClassName;
        private int GradeID;
        private String GradeName;
        private boolean IsAssign;
        /**
         * Unlike its neighbours this field starts lowercase, and its accessors getMarkRate and
         * setMarkRate follow that spelling.
         */
        private int markRate;
        private int OnTimeRate;
        private int StudentNumber;
        private int SubRate;
        private int SubjectID;
        private String SubjectName;
        private boolean IsMine;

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

        public int getMarkRate() {
            return markRate;
        }

        public int getOnTimeRate() {
            return OnTimeRate;
        }

        public int getStudentNumber() {
            return StudentNumber;
        }

        public int getSubRate() {
            return SubRate;
        }

        public int getSubjectID() {
            return SubjectID;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        /**
         * Boolean accessors keep the field name after the is prefix, giving isIsAssign with
         * setIsAssign, and isIsMine with setIsMine.
         */
        public boolean isIsAssign() {
            return IsAssign;
        }

        public boolean isIsMine() {
            return IsMine;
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

        public void setIsAssign(boolean IsAssign) {
            this.IsAssign = IsAssign;
        }

        public void setIsMine(boolean IsMine) {
            this.IsMine = IsMine;
        }

        public void setMarkRate(int markRate) {
            this.markRate = markRate;
        }

        public void setOnTimeRate(int OnTimeRate) {
            this.OnTimeRate = OnTimeRate;
        }

        public void setStudentNumber(int StudentNumber) {
            this.StudentNumber = StudentNumber;
        }

        public void setSubRate(int SubRate) {
            this.SubRate = SubRate;
        }

        public void setSubjectID(int SubjectID) {
            this.SubjectID = SubjectID;
        }

        public void setSubjectName(String SubjectName) {
            this.SubjectName = SubjectName;
        }
    }

}
