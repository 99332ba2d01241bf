/*
 * Holds the server reply to an evaluation: a message, a business code, a status code, and an int
 * Data.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 描述：评价结果类
 */
public class EvaluateResult {
    private String Message;
    private int BussCode;
    private int Code;
    /**
     * An int that stays 0 until set.
     */
    private int Data;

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
