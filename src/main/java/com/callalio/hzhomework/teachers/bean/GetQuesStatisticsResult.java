/*
 * Carries per-question statistics returned by a service. Each DataEntity holds a question's id,
 * type, order number, answer, score and total point, a count, a flag for whether a video exists,
 * and three lists: DiffUser, Options and VedioUser. Options rows pair a Name with a Count and a
 * list of student strings. DiffUser and VedioUser rows reuse the user fields of StudentBean.
 * isSingleChoice and isMultiChoice classify a row from QuesTypeID alone. quesDataBean lets a
 * caller attach the matching GetQuesBodyResult.DataBean to a statistics row, and only
 * setQuesDataBean ever sets it.
 */
package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;
import java.util.List;

public class GetQuesStatisticsResult {

    private int BussCode;
    private int Code;
    private String Message;

    private List<DataEntity> Data;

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
     * DataEntity is an inner class, so each row keeps a reference to an enclosing
     * GetQuesStatisticsResult and can only be created through one.
     */
    public class DataEntity {
        private int Count;
        private boolean IsExistVideo;
        private int OrderNumber;
        private String QuesAnswer;
        private int QuesID;
        private String QuesType;
        private int QuesTypeID;
        /**
         * Score and TotalPoint are doubles, but setScore and setTotalPoint take int. Values passed
         * through those setters are therefore whole numbers widened to double.
         */
        private double Score;
        private double TotalPoint;

        /**
         * The three lists are null until set, so a caller must check each one before iterating.
         */
        private List<DiffUserEntity> DiffUser;

        private List<OptionsEntity> Options;

        private List<VedioUserEntity> VedioUser;
        /**
         * quesDataBean is separate from the statistics fields and stays null until setQuesDataBean
         * is called.
         */
        private GetQuesBodyResult.DataBean quesDataBean;

        public int getCount() {
            return Count;
        }

        /**
         * The field keeps its Is prefix, so the accessor is isIsExistVideo.
         */
        public boolean isIsExistVideo() {
            return IsExistVideo;
        }

        /**
         * Returns true only for QuesTypeID 4, 5 or 7. For example, a row with QuesTypeID 5 is
         * multi-choice and is not single-choice.
         */
        public boolean isMultiChoice() {
            return QuesTypeID == 4 || QuesTypeID == 5 || QuesTypeID == 7;
        }

        /**
         * Returns true only for QuesTypeID 2, 3 or 6. This set does not overlap the multi-choice
         * set, so at most one of the two methods is true. Any other id, including the default 0,
         * makes both false.
         */
        public boolean isSingleChoice() {
            return QuesTypeID == 2 || QuesTypeID == 3 || QuesTypeID == 6;
        }

        public int getOrderNumber() {
            return OrderNumber;
        }

        public String getQuesAnswer() {
            return QuesAnswer;
        }

        public int getQuesID() {
            return QuesID;
        }

        public String getQuesType() {
            return QuesType;
        }

        public int getQuesTypeID() {
            return QuesTypeID;
        }

        public double getScore() {
            return Score;
        }

        public double getTotalPoint() {
            return TotalPoint;
        }

        public List<DiffUserEntity> getDiffUser() {
            return DiffUser;
        }

        public List<OptionsEntity> getOptions() {
            return Options;
        }

        public List<VedioUserEntity> getVedioUser() {
            return VedioUser;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public void setIsExistVideo(boolean IsExistVideo) {
            this.IsExistVideo = IsExistVideo;
        }

        public void setOrderNumber(int OrderNumber) {
            this.OrderNumber = OrderNumber;
        }

        public void setQuesAnswer(String QuesAnswer) {
            this.QuesAnswer = QuesAnswer;
        }

        public void setQuesID(int QuesID) {
            this.QuesID = QuesID;
        }

        public void setQuesType(String QuesType) {
            this.QuesType = QuesType;
        }

        public void setQuesTypeID(int QuesTypeID) {
            this.QuesTypeID = QuesTypeID;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public void setTotalPoint(int TotalPoint) {
            this.TotalPoint = TotalPoint;
        }

        public void setDiffUser(List<DiffUserEntity> DiffUser) {
            this.DiffUser = DiffUser;
        }

        public void setOptions(List<OptionsEntity> Options) {
            this.Options = Options;
        }

        public void setVedioUser(List<VedioUserEntity> VedioUser) {
            this.VedioUser = VedioUser;
        }

        public GetQuesBodyResult.DataBean getQuesDataBean() {
            return quesDataBean;
        }

        public void setQuesDataBean(GetQuesBodyResult.DataBean quesDataBean) {
            this.quesDataBean = quesDataBean;
        }

        /**
         * StudentBean is an inner class of DataEntity, so each instance keeps a reference to a
         * DataEntity. It stores one user's class, school, grade, names, mobile number, first login
         * time, admin flag, profession id, user id and user type.
         */
        public class StudentBean implements Serializable {
            private int ClassID;
            private String ClassName;
            private String FirstLoginTime;
            private String GradeName;
            private boolean IsAdmin;
            private String Mobile;
            private int ProfessionID;
            private int SchoolID;
            private String TrueName;
            private int UserID;
            private String UserName;
            private int UserType;

            public int getClassID() {
                return ClassID;
            }

            public String getClassName() {
                return ClassName;
            }

            public String getFirstLoginTime() {
                return FirstLoginTime;
            }

            public String getGradeName() {
                return GradeName;
            }

            public boolean isIsAdmin() {
                return IsAdmin;
            }

            public String getMobile() {
                return Mobile;
            }

            public int getProfessionID() {
                return ProfessionID;
            }

            public int getSchoolID() {
                return SchoolID;
            }

            public String getTrueName() {
                return TrueName;
            }

            public int getUserID() {
                return UserID;
            }

            public String getUserName() {
                return UserName;
            }

            public int getUserType() {
                return UserType;
            }

            public void setClassID(int ClassID) {
                this.ClassID = ClassID;
            }

            public void setClassName(String ClassName) {
                this.ClassName = ClassName;
            }

            public void setFirstLoginTime(String FirstLoginTime) {
                this.FirstLoginTime = FirstLoginTime;
            }

            public void setGradeName(String GradeName) {
                this.GradeName = GradeName;
            }

            public void setIsAdmin(boolean IsAdmin) {
                this.IsAdmin = IsAdmin;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public void setProfessionID(int ProfessionID) {
                this.ProfessionID = ProfessionID;
            }

            public void setSchoolID(int SchoolID) {
                this.SchoolID = SchoolID;
            }

            public void setTrueName(String TrueName) {
                this.TrueName = TrueName;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public void setUserType(int UserType) {
                this.UserType = UserType;
            }
        }

        /**
         * DiffUserEntity adds no members, so a DiffUser row has exactly the fields and accessors
         * of StudentBean.
         */
        public class DiffUserEntity extends StudentBean {

        }

        /**
         * Count is stored separately from Students, so nothing here keeps Count equal to
         * Students.size(). Students is null until set.
         */
        public class OptionsEntity {
            private int Count;
            private String Name;
            private List<String> Students;

            public int getCount() {
                return Count;
            }

            public String getName() {
                return Name;
            }

            public List<String> getStudents() {
                return Students;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setStudents(List<String> Students) {
                this.Students = Students;
            }
        }

        /**
         * VedioUserEntity likewise adds no members, so a VedioUser row has exactly the fields of
         * StudentBean.
         */
        public class VedioUserEntity extends StudentBean {
        }
    }
}
