/*
 * Holds the bare response envelope of Code, Message and BussCode with no data payload; the ints
 * read 0 and Message reads null when never set.
 */
package com.callalio.hzhomework.teachers.bean;

public class ErrorMsgBean {

    private int Code;
    private String Message;
    private int BussCode;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }
}
