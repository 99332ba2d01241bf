/*
 * Holds the JSON of a teaching-book paper's structure: Data holds its Sections, each section holds
 * its Questions and each question its Child sub-questions. SectionsBean also serves as a row of a
 * sectioned list through SectionEntity. Header rows are built with a title and a score, and
 * question rows wrap one QuestionsBean. The capitalised fields are filled only by the JSON parse,
 * so a SectionsBean made with either constructor has null Content and Questions. The lowercase
 * score and quesCount are set only by the header constructor or the setters.
 */
package com.callalio.hzhomework.teachers.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * The sections of a teaching-book paper and their questions (with sub-questions), whose scores
 * the teacher sets.
 */
public class GetTeachPaperStructureResult {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private List<SectionsBean> Sections;

        public List<SectionsBean> getSections() {
            return Sections;
        }

        /**
         * A row of the score list: a section header (its title, score and question count) or one
         * question (t).
         */
        public static class SectionsBean extends SectionEntity<SectionsBean.QuestionsBean> {
            private String Content;
            private List<QuestionsBean> Questions;
            private float score;
            private int quesCount;

            /**
             * Header constructor: score starts as given, and quesCount stays 0 until setQuesCount
             * is called.
             */
            public SectionsBean(boolean isHeader, String header, float score) {
                super(isHeader, header);
                this.score = score;
            }

            /**
             * Question constructor: the row carries the question as its SectionEntity item, and
             * its own score and quesCount stay 0.
             */
            public SectionsBean(QuestionsBean question) {
                super(question);
            }

            public String getContent() {
                return Content;
            }

            public List<QuestionsBean> getQuestions() {
                return Questions;
            }

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }

            public int getQuesCount() {
                return quesCount;
            }

            public void setQuesCount(int quesCount) {
                this.quesCount = quesCount;
            }

            /**
             * Unlike ChildBean, a question has setters for its ids, its number and its Score, so
             * the client can change these after the parse.
             */
            public static class QuestionsBean {
                private int QuesId;
                private int PId;
                private String OrderNumber;
                private float Score;
                private List<ChildBean> Child;

                public int getQuesId() {
                    return QuesId;
                }

                public void setQuesId(int quesId) {
                    QuesId = quesId;
                }

                public int getPId() {
                    return PId;
                }

                public void setPId(int pId) {
                    PId = pId;
                }

                public String getOrderNumber() {
                    return OrderNumber;
                }

                public void setOrderNumber(String orderNumber) {
                    OrderNumber = orderNumber;
                }

                public float getScore() {
                    return Score;
                }

                public void setScore(float score) {
                    Score = score;
                }

                public List<ChildBean> getChild() {
                    return Child;
                }

                /**
                 * A sub-question is read-only, is tied to its question by ParentQuesId, and has no
                 * score of its own.
                 */
                public static class ChildBean {
                    private int QuesId;
                    private int ParentQuesId;
                    private String OrderNumber;

                    public int getQuesId() {
                        return QuesId;
                    }

                    public int getParentQuesId() {
                        return ParentQuesId;
                    }

                    public String getOrderNumber() {
                        return OrderNumber;
                    }
                }
            }
        }
    }
}
