/*
 * Holds a response envelope whose Data is a single boolean, read through isData rather than a get
 * accessor.
 */
package com.callalio.hzhomework.teachers.bean;

public class DeleteTrcreateHomeworkbyIdResult {

    private int Code;
    private String Message;
    /**
     * A primitive boolean defaults to false, so an unset Data reads the same as an explicit false.
     */
    private boolean Data;
    private int BussCode;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isData() {
        return Data;
    }

    public void setData(boolean Data) {
        this.Data = Data;
    }

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }
}
