/*
 * Holds a reply whose Data is a single boolean, read through isData rather than getData, next to
 * Code, BussCode and Message.
 */
package com.callalio.hzhomework.teachers.bean;

public class PostAddTrHomeworkResult {

    private int Code;
    private int BussCode;
    private String Message;
    /**
     * A primitive boolean, so a Data that was never set reads as false.
     */
    private boolean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isData() {
        return Data;
    }

    public void setData(boolean Data) {
        this.Data = Data;
    }
}
