/*
 * Models the reply to a login request: a BussCode, a Code, a Message and a nested DataEntity with
 * the account's class, grade, school, names, mobile, token, ids and user type. Every member is a
 * plain getter or setter, so nothing is checked or derived here. When Data was never set, getData
 * returns null and callers must test for that before reading the entity.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 登录返回的结果
 */
public class LoginResult {

    private int BussCode;
    private int Code;
    /**
     * Null until setData runs, since no constructor here creates a DataEntity.
     */
    private DataEntity Data;
    private String Message;

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public DataEntity getData() {
        return Data;
    }

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Declared static, so it can be created without an enclosing LoginResult, unlike the inner
     * DataEntity in NoticeInfoBean.
     */
    public static class DataEntity {

        private String ClassName;
        private String GradeName;
        /**
         * Reads false when never set.
         */
        private boolean HideExchange;
        private String Mobile;
        private int SchoolId;
        private String SchoolName;
        /**
         * Stored exactly as given; nothing here validates, trims or clears it.
         */
        private String Token;
        private String TrueName;
        private int UserID;
        private String UserName;
        /**
         * Set only from this reply and not linked to the UserType in LoginModel; the two are
         * separate fields.
         */
        private int UserType;

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getGradeName() {
            return GradeName;
        }

        public void setGradeName(String GradeName) {
            this.GradeName = GradeName;
        }

        public boolean isHideExchange() {
            return HideExchange;
        }

        public void setHideExchange(boolean HideExchange) {
            this.HideExchange = HideExchange;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public int getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(int SchoolId) {
            this.SchoolId = SchoolId;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getTrueName() {
            return TrueName;
        }

        public void setTrueName(String TrueName) {
            this.TrueName = TrueName;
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

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }
    }
}
