/*
 * Holds the server reply to adding a user video: a message, a business code, a status code and
 * Data. Per the field comment, Data carries the new video's ID.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：添加用户视频的返回结果
 */
public class AddUserVideoResult {

    /**
     * Message : 消息描述
     * BussCode : 错误类型
     * Data : 添加用户视频返回的ID
     * Code : 错误编码
     */

    private String Message;
    private int BussCode;
    /**
     * An int that stays 0 until set, so a reply without Data reads as ID 0.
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
