/*
 * Holds a response envelope of Code, Message, BussCode and a Data payload. The payload carries two
 * lists of records, RateMin and NewKpoint, and each record is a trio of strings: ktIDs, ktName and
 * value. Nothing is computed: every accessor reads or writes its field directly, so a missing
 * payload or list simply stays null.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class ClassWeakSpotResultBean {
    /**
     * Int fields default to 0 when never set, so a 0 here cannot be told apart from an absent
     * value.
     */
    private int Code;
    private String Message;
    private DataBean Data;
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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    /**
     * Both lists start null, so callers must check them before iterating.
     */
    public static class DataBean {
        private List<RateMinBean> RateMin;
        private List<NewKpointBean> NewKpoint;

        public List<RateMinBean> getRateMin() {
            return RateMin;
        }

        public void setRateMin(List<RateMinBean> RateMin) {
            this.RateMin = RateMin;
        }

        public List<NewKpointBean> getNewKpoint() {
            return NewKpoint;
        }

        public void setNewKpoint(List<NewKpointBean> NewKpoint) {
            this.NewKpoint = NewKpoint;
        }

        /**
         * RateMinBean and NewKpointBean have identical fields but are separate types, so a list of
         * one cannot be assigned to the other without copying each element.
         */
        public static class RateMinBean {
            private String ktIDs;
            private String ktName;
            /**
             * value is kept as a String, so numeric use needs parsing, and a null or non-numeric
             * text fails at that point rather than here.
             */
            private String value;

            public String getKtIDs() {
                return ktIDs;
            }

            public void setKtIDs(String ktIDs) {
                this.ktIDs = ktIDs;
            }

            public String getKtName() {
                return ktName;
            }

            public void setKtName(String ktName) {
                this.ktName = ktName;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class NewKpointBean {
            private String ktIDs;
            private String ktName;
            private String value;

            public String getKtIDs() {
                return ktIDs;
            }

            public void setKtIDs(String ktIDs) {
                this.ktIDs = ktIDs;
            }

            public String getKtName() {
                return ktName;
            }

            public void setKtName(String ktName) {
                this.ktName = ktName;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
