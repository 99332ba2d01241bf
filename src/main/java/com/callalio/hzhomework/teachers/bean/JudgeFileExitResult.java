/*
 * Carries a server reply made of a BussCode, a Code, a string Data and a Message. Nothing here
 * interprets them, so callers read the codes to judge the outcome.
 */
package com.callalio.hzhomework.teachers.bean;

public class JudgeFileExitResult {

    /**
     * BussCode : 5000
     * Code : 200
     * Data : 201806041055395

     Message : ok
     */

    private int BussCode;
    private int Code;
    /**
     * Kept as a String even when it looks numeric, as in the sample, so no number parsing or
     * overflow can happen here.
     */
    private String Data;
    private String Message;

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }


}
