/*
 * Holds a reply whose Data is a list of strings alongside Code, BussCode and Message.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetMoreResult {

    /**
     * Both codes are ints that read 0 until set.
     */
    private int BussCode;
    private int Code;
    /**
     * Stored by reference as passed to setData, and null until then.
     */
    private List<String> Data;
    private String Message;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(List<String> Data) {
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

    public List<String> getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }
}
