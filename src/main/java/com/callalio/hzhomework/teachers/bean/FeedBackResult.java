/*
 * Holds the server reply to submitting feedback: a status code, a business code, a message, and an
 * int Data whose meaning is given only as returned data.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：意见反馈bean类
 */
public class FeedBackResult {

    /**
     * Message : 消息描述
     * BussCode : 错误类型
     * Data : 返回数据
     * Code : 错误编码
     */
    private int Code;
    private int BussCode;
    private String Message;
    /**
     * An int that stays 0 until set.
     */
    private int Data;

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

    public int getData() {
        return Data;
    }

    public void setData(int data) {
        this.Data = data;
    }


}
