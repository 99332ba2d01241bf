/*
 * Models a search-image upload response with its own code, business code and message fields, and
 * Data holding a single DataEntity with a text context and a storage key. Unlike the OCR result,
 * Data is one object, not a list.
 */
package com.callalio.hzhomework.photosearch.bean;

public class UploadSearchImageResult {
    private int BussCode;
    private int Code;
    private DataEntity Data;
    private String Message;

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public DataEntity getData() {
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

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Declared as an inner (non-static) class, so every instance belongs to an enclosing
     * UploadSearchImageResult and Java code must create it as outer.new DataEntity().
     */
    public class DataEntity {
        private String Context;
        private String OssKey;

        public String getContext() {
            return Context;
        }

        public String getOssKey() {
            return OssKey;
        }

        public void setContext(String Context) {
            this.Context = Context;
        }

        public void setOssKey(String OssKey) {
            this.OssKey = OssKey;
        }
    }
}
