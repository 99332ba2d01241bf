/*
 * Holds a reply with only Code, BussCode and Message and no Data field; the ints read 0 and
 * Message reads null until their setters are called.
 */
package com.callalio.hzhomework.teachers.bean;

public class IllegalUserResult {

    private int BussCode;
    private int Code;
    private String Message;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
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

    public int getCode() {
        return Code;
    }
}
