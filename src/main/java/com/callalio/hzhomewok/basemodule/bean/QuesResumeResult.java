/*
 * Models the gateway answer summarising the question basket. Its data holds the ids of every
 * question in the basket, their count and a diff value, and list repeats those fields once per
 * question type along with its typeId and typeName. All fields have getters only, so the object is
 * read, not built, in Java.
 */
package com.callalio.hzhomewok.basemodule.bean;

import java.util.List;

/**
 * The question basket's summary: its question ids and counts, overall and per question type.
 */
public class QuesResumeResult extends GateWayResultBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int diff;
        private int quesCount;
        private List<String> quesIdList;
        private List<ListBean> list;

        public int getDiff() {
            return diff;
        }

        public int getQuesCount() {
            return quesCount;
        }

        public List<String> getQuesIdList() {
            return quesIdList;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One question type's share of the basket, with the same diff, count and id fields as
         * DataBean.
         */
        public static class ListBean {
            private int diff;
            private int quesCount;
            private List<String> quesIdList;
            private int typeId;
            private String typeName;

            public int getDiff() {
                return diff;
            }

            public int getQuesCount() {
                return quesCount;
            }

            public List<String> getQuesIdList() {
                return quesIdList;
            }

            public int getTypeId() {
                return typeId;
            }

            public String getTypeName() {
                return typeName;
            }
        }
    }
}
