package com.callalio.hzhomework.teachers.bean;

/**
 * The account found for a user name (phone number).
 */
public class GetUserInfoByNameResult {
    private int Code;
    private String Message;
    private DataEntity Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        private int UserId;
        private int ProfessionID;

        public int getUserId() {
            return UserId;
        }

        public int getProfessionID() {
            return ProfessionID;
        }
    }
}
