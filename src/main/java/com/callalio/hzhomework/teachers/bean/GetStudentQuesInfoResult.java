/*
 * Models the response for one student's answer record. An outer code and message wrapper holds one
 * DataEntity with a total point, the marker's id and name, teacher remarks, several int evaluation
 * values and a list of StudentQuesEntity per-question rows. Fields are plain storage behind
 * getters and setters. The one computed member is isChooseQues, which classifies a row by its
 * QuesTypeID. Both nested classes are non-static inner classes, so building a row needs a
 * DataEntity, which in turn needs a GetStudentQuesInfoResult.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetStudentQuesInfoResult {

    private int BussCode;
    private int Code;
    private DataEntity Data;
    private String Message;

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public DataEntity getData() {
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

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public class DataEntity {

        /**
         * AnswerSteps, OverallEvaluation, VolumeScore and WriteStandardize are plain ints with no
         * range checks; an unset one reads as 0.
         */
        private int AnswerSteps;
        private int EnterPointUserID;
        private String EnterPointUserName;
        private int OverallEvaluation;
        private double StudentTotalPoint;
        /**
         * TeacherRemarks and EnterPointUserName stay null until set. Their getters return them
         * without any default, unlike the name getters of the search paper entries.
         */
        private String TeacherRemarks;
        private int UserType;
        private int VolumeScore;
        private int WriteStandardize;
        private List<StudentQuesEntity> StudentQues;
        /**
         * Read through isHasSubjectiveQues and written through setIsHasSubjectiveQues.
         */
        private boolean isHasSubjectiveQues;

        public int getAnswerSteps() {
            return AnswerSteps;
        }

        public int getEnterPointUserID() {
            return EnterPointUserID;
        }

        public String getEnterPointUserName() {
            return EnterPointUserName;
        }

        public int getOverallEvaluation() {
            return OverallEvaluation;
        }

        /**
         * Returns the stored list reference, so changes made through it alter this entity; null
         * until setStudentQues is called.
         */
        public List<StudentQuesEntity> getStudentQues() {
            return StudentQues;
        }

        public double getStudentTotalPoint() {
            return StudentTotalPoint;
        }

        public String getTeacherRemarks() {
            return TeacherRemarks;
        }

        public int getUserType() {
            return UserType;
        }

        public int getVolumeScore() {
            return VolumeScore;
        }

        public int getWriteStandardize() {
            return WriteStandardize;
        }

        public boolean isHasSubjectiveQues() {
            return isHasSubjectiveQues;
        }

        public void setAnswerSteps(int AnswerSteps) {
            this.AnswerSteps = AnswerSteps;
        }

        public void setEnterPointUserID(int EnterPointUserID) {
            this.EnterPointUserID = EnterPointUserID;
        }

        public void setEnterPointUserName(String EnterPointUserName) {
            this.EnterPointUserName = EnterPointUserName;
        }

        public void setIsHasSubjectiveQues(boolean isHasSubjectiveQues) {
            this.isHasSubjectiveQues = isHasSubjectiveQues;
        }

        public void setOverallEvaluation(int OverallEvaluation) {
            this.OverallEvaluation = OverallEvaluation;
        }

        public void setStudentQues(List<StudentQuesEntity> StudentQues) {
            this.StudentQues = StudentQues;
        }

        public void setStudentTotalPoint(int StudentTotalPoint) {
            this.StudentTotalPoint = StudentTotalPoint;
        }

        public void setTeacherRemarks(String TeacherRemarks) {
            this.TeacherRemarks = TeacherRemarks;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public void setVolumeScore(int VolumeScore) {
            this.VolumeScore = VolumeScore;
        }

        public void setWriteStandardize(int WriteStandardize) {
            this.WriteStandardize = WriteStandardize;
        }

        /**
         * Inner class of DataEntity, so creating one from outside requires an existing DataEntity,
         * as in dataEntity.new StudentQuesEntity().
         */
        public class StudentQuesEntity {

            private int OrderNumber;
            private double Point;
            private int QuesID;
            private int QuesTypeID;
            private double Score;

            public int getOrderNumber() {
                return OrderNumber;
            }

            public double getPoint() {
                return Point;
            }

            public int getQuesID() {
                return QuesID;
            }

            public int getQuesTypeID() {
                return QuesTypeID;
            }

            public double getScore() {
                return Score;
            }


            /**
             * OrderNumber is stored as given; nothing in this class sorts rows by it or checks it
             * for duplicates.
             */
            public void setOrderNumber(int OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public void setPoint(int Point) {
                this.Point = Point;
            }

            public void setQuesID(int QuesID) {
                this.QuesID = QuesID;
            }

            public void setQuesTypeID(int QuesTypeID) {
                this.QuesTypeID = QuesTypeID;
            }

            public void setScore(int Score) {
                this.Score = Score;
            }

            // 是否是选择题
            public boolean isChooseQues() {
                // True exactly when QuesTypeID is one of 2, 3, 4, 5, 6 or 7, the closed range 2 to
                // 7. For example, QuesTypeID 4 gives true, while 1, 8 and the default 0 of an
                // unset field all give false.
                return QuesTypeID == 2 || QuesTypeID == 3 || QuesTypeID == 4
                        || QuesTypeID == 5 || QuesTypeID == 6 || QuesTypeID == 7;
            }
        }
    }

}
