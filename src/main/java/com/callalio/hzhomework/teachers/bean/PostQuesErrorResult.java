/*
 * Holds a server reply made of a status code, a business code, a message and a boolean Data flag,
 * each filled and read through plain accessors with no checks or derived values.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：题目纠错
 */
public class PostQuesErrorResult {

    /**
     * Message :
     * BussCode : 0
     * Data : true
     * Code : 0
     */

    private String Message;
    private int BussCode;
    /**
     * The boolean Data is read through isData, the JavaBean getter form for boolean properties.
     */
    private boolean Data;
    private int Code;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(boolean Data) {
        this.Data = Data;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public int getBussCode() {
        return BussCode;
    }

    public boolean isData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }
}
