package com.callalio.hzhomework.teachers.bean;

/**
 * Result wrapper for one paper's details. Check Code before reading Data, which may be null.
 */
public class GetPaperInfoResult {

    private int BussCode;
    private int Code;
    private GetPaperInfoResult$DataEntity Data;
    private String Message;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(GetPaperInfoResult$DataEntity Data) {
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

    public GetPaperInfoResult$DataEntity getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }
}
