/*
 * Holds one status reply whose payload Data is a single int next to Code, BussCode and Message,
 * all set and read through plain accessors.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 获取录入状态
 */
public class GetEnterPointStateResult {

    private int BussCode;
    private int Code;
    /**
     * An int, so an unset Data reads as 0.
     */
    private int Data;
    private String Message;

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
