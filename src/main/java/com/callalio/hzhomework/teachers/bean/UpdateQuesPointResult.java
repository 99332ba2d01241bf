/*
 * Holds a server reply with a status code, a business code, a message and an int Data value, each
 * filled and read through plain accessors with no checks.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：手动批改
 */
public class UpdateQuesPointResult {

    /**
     * Message :
     * BussCode : 0
     * Data : 1
     * Code : 0
     */

    private String Message;
    private int BussCode;
    /**
     * Data is an int, matching the sample value 1 above, so its getter is getData rather than
     * isData.
     */
    private int Data;
    private int Code;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(int Data) {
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

    public int getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }
}
