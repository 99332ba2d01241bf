/*
 * Models a gateway answer whose data holds one homework built from the question basket, nested
 * four levels deep: the homework, its sections (ListBean), each section's questions
 * (QuesListBean), and each question's body, answer and parse (InfoBean). Sub-questions reuse the
 * QuesListBean type. The code and message come from GateWayResultBaseBean, so a caller checks the
 * code before walking data. Every nested field is null until filled. Several fields have only
 * setters, so Java code writes them onto this object rather than reading them.
 */
package com.callalio.hzhomewok.basemodule.bean;

import java.util.List;

/**
 * The basket as a homework: its name, score and sections, each section's questions with their
 * bodies (info) and sub-questions (child). The preview reads it and sends it back when it changes.
 */
public class QuesDetailResult extends GateWayResultBaseBean {
    /**
     * Null until the answer is filled in, and getData returns it as is, so callers handling a
     * failed answer must check it before calling getHomeWork.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private HomeWorkBean homeWork;

        public HomeWorkBean getHomeWork() {
            return homeWork;
        }

        public static class HomeWorkBean {
            /** The basket's course; the basket is sent back with it. */
            private int courseId;
            /**
             * Name, score and scoreQuesCount describe the whole homework; score is a float so a
             * total such as 97.5 fits without rounding.
             */
            private String name;
            private float score;
            private int scoreQuesCount;
            /**
             * The sections in answer order, each holding its own questions in quesList; null until
             * filled.
             */
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setScore(float score) {
                this.score = score;
            }

            public void setScoreQuesCount(int scoreQuesCount) {
                this.scoreQuesCount = scoreQuesCount;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                /**
                 * Only a setter is shown for number, so a section's position is written onto this
                 * object rather than read from it here.
                 */
                private int number;
                private String content;
                private float score;
                private List<QuesListBean> quesList;

                public void setNumber(int number) {
                    this.number = number;
                }

                public String getContent() {
                    return content;
                }

                public float getScore() {
                    return score;
                }

                public void setScore(float score) {
                    this.score = score;
                }

                public List<QuesListBean> getQuesList() {
                    return quesList;
                }

                /**
                 * One question; child reuses this type, so sub-questions carry the same ids, type,
                 * score and info as their parent and can nest again.
                 */
                public static class QuesListBean {
                    private int number;
                    private String quesNo;
                    /**
                     * quesId is an int while originalQuesId is kept as a string, so the two ids
                     * are not interchangeable.
                     */
                    private int quesId;
                    private String originalQuesId;
                    private int typeId;
                    private String typeName;
                    private int diff;
                    private float score;
                    private String device;
                    private InfoBean info;
                    /**
                     * Null until set; a caller walking sub-questions must treat null as having
                     * none before recursing.
                     */
                    private List<QuesListBean> child;

                    public void setNumber(int number) {
                        this.number = number;
                    }

                    public void setQuesNo(String quesNo) {
                        this.quesNo = quesNo;
                    }

                    public int getQuesId() {
                        return quesId;
                    }

                    public void setQuesId(int quesId) {
                        this.quesId = quesId;
                    }

                    public String getOriginalQuesId() {
                        return originalQuesId;
                    }

                    public void setOriginalQuesId(String originalQuesId) {
                        this.originalQuesId = originalQuesId;
                    }

                    public int getTypeId() {
                        return typeId;
                    }

                    public void setTypeId(int typeId) {
                        this.typeId = typeId;
                    }

                    public String getTypeName() {
                        return typeName;
                    }

                    public void setTypeName(String typeName) {
                        this.typeName = typeName;
                    }

                    public void setDiff(int diff) {
                        this.diff = diff;
                    }

                    public float getScore() {
                        return score;
                    }

                    public void setScore(float score) {
                        this.score = score;
                    }

                    public void setDevice(String device) {
                        this.device = device;
                    }

                    public InfoBean getInfo() {
                        return info;
                    }

                    public void setInfo(InfoBean info) {
                        this.info = info;
                    }

                    public List<QuesListBean> getChild() {
                        return child;
                    }
                }

                /**
                 * Text fields of a question or sub-question; they have getters only, so they are
                 * read from the answer and passed on unchanged.
                 */
                public static class InfoBean {
                    private String fullQuesBody;
                    private String answer;
                    private String parse;

                    public String getFullQuesBody() {
                        return fullQuesBody;
                    }

                    public String getAnswer() {
                        return answer;
                    }

                    public String getParse() {
                        return parse;
                    }
                }
            }
        }
    }
}
