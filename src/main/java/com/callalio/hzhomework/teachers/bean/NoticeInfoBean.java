/*
 * Models a reply carrying one notice. It holds a BussCode, a Code, a Message and a DataEntity with
 * a creation date, a deleted flag, an id, the notice text, receivers, a sender id and a title.
 * Only getters and setters exist, so any parsing or checking of these values happens in callers.
 */
package com.callalio.hzhomework.teachers.bean;

public class NoticeInfoBean {

    private int BussCode;
    private int Code;
    private DataEntity Data;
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

    public DataEntity getData() {
        return Data;
    }

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Non-static inner class, so every instance is bound to an enclosing NoticeInfoBean. Code
     * outside must write outer.new DataEntity() to create one, and a reflective builder must
     * supply that outer instance as well.
     */
    public class DataEntity {

        /**
         * Held as a String, so no date parsing or time-zone handling happens here.
         */
        private String CreateDate;
        private boolean Deleted;
        private int Id;
        private String Notice;
        /**
         * A single String rather than a list; nothing in this class splits it into separate
         * recipients.
         */
        private String Receivers;
        private int Sender;
        private String Title;

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public boolean isDeleted() {
            return Deleted;
        }

        public void setDeleted(boolean Deleted) {
            this.Deleted = Deleted;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getNotice() {
            return Notice;
        }

        public void setNotice(String Notice) {
            this.Notice = Notice;
        }

        public String getReceivers() {
            return Receivers;
        }

        public void setReceivers(String Receivers) {
            this.Receivers = Receivers;
        }

        public int getSender() {
            return Sender;
        }

        public void setSender(int Sender) {
            this.Sender = Sender;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
