/*
 * Models the gateway answer for a replacement search. Its data is a list of candidate questions,
 * each with ids, type, diff and its body, answer and parse text. childQuestionList reuses
 * DataBean, so sub-questions carry the same fields and can nest again.
 */
package com.callalio.hzhomewok.basemodule.bean;

import java.util.List;

/**
 * Questions like a given one (searchById), each with its sub-questions, for replacing it.
 */
public class ReplaceQuesResult extends GateWayResultBaseBean {
    /**
     * Null until filled; an answer with no candidates may give null or an empty list, so callers
     * must check both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int questionId;
        /**
         * originalQuestionId is a string while questionId is an int, so the two are not
         * interchangeable.
         */
        private String originalQuestionId;
        private int originalQuesTypeId;
        private String originalQuesTypeName;
        private int diff;
        private String fullQuesBody;
        private String answer;
        private String parse;
        private List<DataBean> childQuestionList;

        public int getQuestionId() {
            return questionId;
        }

        public String getOriginalQuestionId() {
            return originalQuestionId;
        }

        public int getOriginalQuesTypeId() {
            return originalQuesTypeId;
        }

        public String getOriginalQuesTypeName() {
            return originalQuesTypeName;
        }

        public int getDiff() {
            return diff;
        }

        public String getFullQuesBody() {
            return fullQuesBody;
        }

        public String getAnswer() {
            return answer;
        }

        public String getParse() {
            return parse;
        }

        public List<DataBean> getChildQuestionList() {
            return childQuestionList;
        }
    }
}
