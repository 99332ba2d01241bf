/*
 * Holds the common response fields BussCode, Code and Message with plain getters and setters.
 * BoolDataBean extends it with a boolean Data payload.
 */
package com.callalio.hzhomework.photosearch.base;

public class ResponseBaseBean {

    private int BussCode;

    private int Code;

    private String Message;

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setBussCode(int bussCode) {
        BussCode = bussCode;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
