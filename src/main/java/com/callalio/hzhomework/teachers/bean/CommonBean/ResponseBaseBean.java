/*
 * Holds two integer codes and a message string as plain mutable properties, which the typed Data
 * beans and the famous-video beans extend to add their own payload.
 */
package com.callalio.hzhomework.teachers.bean.CommonBean;

public class ResponseBaseBean {
    /**
     * Both codes read as zero and the message as null until their setters run.
     */
    private int BussCode;
    private int Code;
    private String Message;

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int bussCode) {
        BussCode = bussCode;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
