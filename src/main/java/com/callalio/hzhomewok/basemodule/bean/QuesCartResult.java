/*
 * Holds a parsed response describing a question cart. The top-level data gives an overall question
 * count, a list of question ids and a diff value. Its list splits the same kind of counts and ids
 * into groups by question type, each with a type id and name. The fields mirror the keys of the
 * sample JSON kept in the class comments, and procStartTime and procEndTime are held as plain
 * ints.
 */
package com.callalio.hzhomewok.basemodule.bean;

import java.util.List;

public class QuesCartResult extends GateWayResultBaseBean {

    /**
     * data : {"diff":0,"list":[{"diff":0,"quesCount":0,"quesIdList":["string"],"typeId":0,"typeName":"string"}],"quesCount":0,"quesIdList":["string"]}
     * procEndTime : 0
     * procStartTime : 0
     */

    private DataBean data;
    private int procEndTime;
    private int procStartTime;

    public DataBean getData() {return data;}

    public int getProcEndTime() {return procEndTime;}

    public int getProcStartTime() {return procStartTime;}

    public void setData(DataBean data) {this.data = data;}

    public void setProcEndTime(int procEndTime) {this.procEndTime = procEndTime;}

    public void setProcStartTime(int procStartTime) {this.procStartTime = procStartTime;}

    /**
     * The payload under the data key: quesCount and quesIdList describe the whole cart, while list
     * holds the per-type groups.
     */
    public static class DataBean {
        /**
         * diff : 0
         * list : [{"diff":0,"quesCount":0,"quesIdList":["string"],"typeId":0,"typeName":"string"}]
         * quesCount : 0
         * quesIdList : ["string"]
         */

        private int diff;
        /**
         * quesCount is a separate value from the id list; nothing in this class keeps it equal to
         * quesIdList.size().
         */
        private int         quesCount;
        private List<String> quesIdList;
        /**
         * The fully qualified type refers to the nested ListBean below; each element is one
         * question-type group.
         */
        private List<com.callalio.hzhomewok.basemodule.bean.QuesCartResult.DataBean.ListBean>
                  list;

        public int getDiff() {return diff;}

        public List<com.callalio.hzhomewok.basemodule.bean.QuesCartResult.DataBean.ListBean>
        getList() {return list;}

        public int getQuesCount() {return quesCount;}

        public List<String> getQuesIdList() {return quesIdList;}

        public void setDiff(int diff) {this.diff = diff;}

        public void setList(
                List<com.callalio.hzhomewok.basemodule.bean.QuesCartResult.DataBean.ListBean>
                        list) {this.list = list;}

        public void setQuesCount(int quesCount) {this.quesCount = quesCount;}

        public void setQuesIdList(List<String> quesIdList) {this.quesIdList = quesIdList;}

        /**
         * One group of questions that share a typeId and typeName, with its own diff, count and id
         * list.
         */
        public static class ListBean {
            /**
             * diff : 0
             * quesCount : 0
             * quesIdList : ["string"]
             * typeId : 0
             * typeName : string
             */

            private int diff;
            /**
             * As at the top level, this count is stored independently of the size of this group's
             * quesIdList.
             */
            private int         quesCount;
            private List<String> quesIdList;
            private int    typeId;
            private String typeName;

            public int getDiff() {return diff;}

            public int getQuesCount() {return quesCount;}

            public List<String> getQuesIdList() {return quesIdList;}

            public int getTypeId() {return typeId;}

            public String getTypeName() {return typeName;}

            public void setDiff(int diff) {this.diff = diff;}

            public void setQuesCount(int quesCount) {this.quesCount = quesCount;}

            public void setQuesIdList(List<String> quesIdList) {this.quesIdList = quesIdList;}

            public void setTypeId(int typeId) {this.typeId = typeId;}

            public void setTypeName(String typeName) {this.typeName = typeName;}
        }
    }
}
