/*
 * Holds a response of two status codes, a message and a list of DataBean entries, each a user id
 * with two name strings. All values are stored and returned through plain getters and setters.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetStudentsInfoResult {

    private int BussCode;
    private int Code;
    /**
     * getData returns this list reference directly; it is null until setData is called.
     */
    private List<DataBean> Data;
    private String Message;

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Static nested class, so entries can be built without an outer instance; UserId reads 0 and
     * the names read null until set.
     */
    public static class DataBean {

        private String TrueName;
        private int UserId;
        private String UserName;

        public String getTrueName() {
            return TrueName;
        }

        public int getUserId() {
            return UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setTrueName(String TrueName) {
            this.TrueName = TrueName;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
    }

}
