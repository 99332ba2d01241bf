/*
 * Holds a reply whose Data is a single string, kept as given with no date parsing, next to Code,
 * BussCode and Message.
 */
package com.callalio.hzhomework.teachers.bean;

public class GetSysDateResult {

    /**
     * Ints that read 0 until set.
     */
    private int BussCode;
    private int Code;
    /**
     * Null until setData is called.
     */
    private String Data;
    private String Message;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(String Data) {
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

    public String getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }
}
