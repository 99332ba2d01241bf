/*
 * Holds a server reply with a status code, a business code, a message and an int Data value, set
 * and read through plain accessors.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：保存手动组卷返回
 */

public class SaveCreateHomeworkResult {
    //状态码
    private int    Code;
    private int    BussCode;
    private String Message;
    /**
     * Data is an int here, unlike the boolean Data of the other reply beans, so it is read with
     * getData.
     */
    private int    Data;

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

    public int getData() {
        return Data;
    }

    public void setData(int data) {
        Data = data;
    }
}
