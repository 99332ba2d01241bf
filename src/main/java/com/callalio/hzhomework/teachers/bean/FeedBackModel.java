/*
 * Holds one feedback submission as four plain fields (message, phone, user id and user name) with
 * no validation; unset strings stay null and UserID stays 0.
 */
package com.callalio.hzhomework.teachers.bean;

public class FeedBackModel {
    private String Message;
    private String Phone;
    private int UserID;
    private String UserName;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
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
}
