/*
 * Holds a response envelope whose Data is a list of class entries. Each entry gives a class with
 * its grade, subject and student count, the two booleans IsMine and IsAssign, and three double
 * rates. The entries are Serializable, so they can be passed on as such, while the envelope itself
 * is not. Each entry also holds an isChecked flag that starts false.
 */
package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;
import java.util.List;

public class GetAssignmentUserClassListResult {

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
     * Only isChecked has an initialiser, so a new entry starts unchecked with all numbers at 0 and
     * all strings null.
     */
    public static class DataEntity implements Serializable {
        private int ClassID;
        private String ClassName;
        private int GradeID;
        private String GradeName;
        private int StudentNumber;
        /**
         * The accessors isMine and setMine refer to IsMine. Tools that bind through accessor names
         * see a property named mine, while tools that read fields see IsMine, so the two kinds of
         * binding use different names. The same holds for IsAssign.
         */
        private boolean IsMine;
        private boolean IsAssign;
        /**
         * The three rates are doubles stored as given; nothing here checks their range or whether
         * they are fractions or percentages.
         */
        private double SubRate;
        private double OnTimeRate;
        /**
         * markRate starts lower-case while its neighbours start upper-case, so field-name based
         * binding spells it differently from SubRate and OnTimeRate.
         */
        private double markRate;
        private int SubjectID;
        private String SubjectName;
        /**
         * isChecked is not tied to any other field; setChecked only flips this flag, and the flag
         * is serialized along with the rest of the entry.
         */
        private boolean isChecked = false;

        public int getClassID() {
            return ClassID;
        }

        public void setClassID(int ClassID) {
            this.ClassID = ClassID;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public int getGradeID() {
            return GradeID;
        }

        public void setGradeID(int GradeID) {
            this.GradeID = GradeID;
        }

        public String getGradeName() {
            return GradeName;
        }

        public void setGradeName(String GradeName) {
            this.GradeName = GradeName;
        }

        public int getStudentNumber() {
            return StudentNumber;
        }

        public void setStudentNumber(int StudentNumber) {
            this.StudentNumber = StudentNumber;
        }

        public boolean isMine() {
            return IsMine;
        }

        public void setMine(boolean Mine) {
            IsMine = Mine;
        }

        public boolean isAssign() {
            return IsAssign;
        }

        public void setAssign(boolean Assign) {
            IsAssign = Assign;
        }

        public double getSubRate() {
            return SubRate;
        }

        public void setSubRate(double SubRate) {
            this.SubRate = SubRate;
        }

        public double getOnTimeRate() {
            return OnTimeRate;
        }

        public void setOnTimeRate(double onTimeRate) {
            OnTimeRate = onTimeRate;
        }

        public double getMarkRate() {
            return markRate;
        }

        public void setMarkRate(double markRate) {
            this.markRate = markRate;
        }

        public int getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(int subjectID) {
            SubjectID = subjectID;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public void setSubjectName(String subjectName) {
            SubjectName = subjectName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
