package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;

/**
 * Result wrapper holding a Code, a BussCode, a Message and one Data payload. Nothing here checks
 * Code, so callers must test it before trusting Data, which may be null.
 */
public class GetAppraiseHomeworkResult implements Serializable{

    private int BussCode;
    private int Code;
    private GetAppraiseHomeworkResult$DataEntity Data;
    private String Message;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(GetAppraiseHomeworkResult$DataEntity Data) {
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

    public GetAppraiseHomeworkResult$DataEntity getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }
}
