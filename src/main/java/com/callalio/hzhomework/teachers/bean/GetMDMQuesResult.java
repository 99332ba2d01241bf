package com.callalio.hzhomework.teachers.bean;

/**
 * Result wrapper whose Data is a GetMDMQuesResult$DataEntity. Callers should check Code before
 * reading Data, which may be null.
 */
public class GetMDMQuesResult {

    private int BussCode;
    private int Code;
    private GetMDMQuesResult$DataEntity Data;
    private String Message;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(GetMDMQuesResult$DataEntity Data) {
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

    public GetMDMQuesResult$DataEntity getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }
}
