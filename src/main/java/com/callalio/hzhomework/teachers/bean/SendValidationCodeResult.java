/*
 * Holds a server reply with a status code, a business code, a message and a boolean Data flag, set
 * and read through plain accessors.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：获取验证码返回
 */

public class SendValidationCodeResult {
    //状态码
    private int     Code;
    private int     BussCode;
    private String  Message;
    /**
     * As a boolean property, Data is read through isData.
     */
    private boolean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int bussCode) {
        BussCode = bussCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isData() {
        return Data;
    }

    public void setData(boolean data) {
        Data = data;
    }
}
