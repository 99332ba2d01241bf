/*
 * Holds the server reply to cancelling a homework: a status code, a business code, a message, and
 * a boolean Data telling whether the cancel succeeded.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：作业撤销
 */
public class CancelHomeworkResult {


    /**
     * Message : 消息描述
     * BussCode : 错误类型
     * Data : 撤销作业是否成功
     * Code : 错误编码
     */
    private int Code;
    private int BussCode;
    private String Message;
    private boolean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        this.Code = code;
    }

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int bussCode) {
        this.BussCode = bussCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    /**
     * Returns false until setData is called, so a reply that lacks Data reads as a failed cancel.
     */
    public boolean isData() {
        return Data;
    }

    public void setData(boolean data) {
        this.Data = data;
    }


}
