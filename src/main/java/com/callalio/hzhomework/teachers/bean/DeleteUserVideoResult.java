/*
 * Holds the server reply to deleting a user video: a message, a business code, a status code, and
 * an int Data whose meaning is given only as returned data.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：删除用户视频
 */
public class DeleteUserVideoResult {

    /**
     * Message : 消息描述
     * BussCode : 错误类型
     * Data : 返回数据
     * Code : 错误编码
     */

    private String Message;
    private int BussCode;
    /**
     * An int that stays 0 until set.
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
