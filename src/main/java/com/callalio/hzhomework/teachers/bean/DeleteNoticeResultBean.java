/*
 * Holds the server reply to deleting a notice: a message, a business code, a status code, and a
 * boolean Data that is true when the delete succeeded.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：删除通知
 */
public class DeleteNoticeResultBean {

    /**
     * Message : 消息描述
     * BussCode : 错误类型
     * Data : true 删除成功 false删除失败
     * Code : 错误编码
     */

    private String Message;
    private int BussCode;
    private boolean Data;
    private int Code;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(boolean Data) {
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

    /**
     * Reads false until set, so a reply without Data counts as a failed delete.
     */
    public boolean isData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }
}
