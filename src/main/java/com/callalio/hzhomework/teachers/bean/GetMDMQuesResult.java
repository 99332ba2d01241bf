/*
 * Holds a reply whose DataEntity pairs a question count with a list of QuesDataBean objects;
 * unlike some sibling result classes it does not implement Serializable.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;
/**
 * Result wrapper whose Data is a GetMDMQuesResult.DataEntity. Callers should check Code before
 * reading Data, which may be null.
 */
public class GetMDMQuesResult {

    private int BussCode;
    private int Code;
    private GetMDMQuesResult.DataEntity Data;
    private String Message;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(GetMDMQuesResult.DataEntity Data) {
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

    public GetMDMQuesResult.DataEntity getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing GetMDMQuesResult, as in result.new
     * DataEntity().
     */
    public class DataEntity {

        /**
         * QuesNum is stored apart from DtoExtQues, and no code here checks it against the list's
         * size.
         */
        private int QuesNum;
        private List<QuesDataBean> DtoExtQues;

        public void setQuesNum(int QuesNum) {
            this.QuesNum = QuesNum;
        }

        public void setDtoExtQues(List<QuesDataBean> DtoExtQues) {
            this.DtoExtQues = DtoExtQues;
        }

        public int getQuesNum() {
            return QuesNum;
        }

        public List<QuesDataBean> getDtoExtQues() {
            return DtoExtQues;
        }
    }
}
