/*
 * Holds a homework result as a three-level tree: the outer object carries Code, BussCode, Message
 * and one DataEntity; the DataEntity carries the homework ID, name, image list and a list of
 * QuestionEntity; each QuestionEntity may hold child questions of its own type and one
 * OptionEntity. Every class has only field accessors, so values come in through the setters,
 * reflection or deserialization. All four classes are non-static inner classes, so each nested
 * object is bound to an instance of the class around it, and all four implement Serializable so
 * the whole tree can be written out together.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;
import java.io.Serializable;

public class GetAppraiseHomeworkResult implements Serializable{

    /**
     * Code and BussCode are plain ints with no check on set; a value that was never set reads as
     * 0, which cannot be told apart from a set 0.
     */
    private int BussCode;
    private int Code;
    /**
     * Null until setData is called; a DataEntity must be created through an enclosing result
     * instance, as in result.new DataEntity(), because the inner class is not static.
     */
    private GetAppraiseHomeworkResult.DataEntity Data;
    private String Message;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(GetAppraiseHomeworkResult.DataEntity Data) {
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

    public GetAppraiseHomeworkResult.DataEntity getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }

    /**
     * Because this is an inner class, serializing it also writes its implicit reference to the
     * enclosing result, so GetAppraiseHomeworkResult must stay Serializable for this to work.
     */
    public class DataEntity implements Serializable{

        private int TRHomeWorkID;
        private String TRHomeWorkName;
        /**
         * The setter stores the list reference as given, so a caller that changes that list
         * afterwards changes this entity, and the getter hands out that same list.
         */
        private List<String> ImgAnwers;
        /**
         * Top-level questions of the homework; each element can carry its own ChildQues list, so
         * visiting every question means recursing through ChildQues.
         */
        private List<GetAppraiseHomeworkResult.DataEntity.QuestionEntity> Question;

        public void setTRHomeWorkID(int TRHomeWorkID) {
            this.TRHomeWorkID = TRHomeWorkID;
        }

        public void setTRHomeWorkName(String TRHomeWorkName) {
            this.TRHomeWorkName = TRHomeWorkName;
        }

        public void setImgAnwers(List<String> ImgAnwers) {
            this.ImgAnwers = ImgAnwers;
        }

        public void setQuestion(List<GetAppraiseHomeworkResult.DataEntity.QuestionEntity> Question) {
            this.Question = Question;
        }

        public int getTRHomeWorkID() {
            return TRHomeWorkID;
        }

        public String getTRHomeWorkName() {
            return TRHomeWorkName;
        }

        public List<String> getImgAnwers() {
            return ImgAnwers;
        }

        public List<GetAppraiseHomeworkResult.DataEntity.QuestionEntity> getQuestion() {
            return Question;
        }

        /**
         * One question node; its ChildQues field has this same type, so questions nest to any
         * depth, and creating one by hand needs an enclosing DataEntity, as in data.new
         * QuestionEntity().
         */
        public class QuestionEntity implements Serializable{

            private String QuesType;
            private String VideoPath;
            private String QuesAnswer;
            private int OrderNumber;
            /**
             * Sub-questions of this node; HasChildQues is a separate int that the setters do not
             * keep in step with this list, so reading one says nothing about the other.
             */
            private List<GetAppraiseHomeworkResult.DataEntity.QuestionEntity> ChildQues;
            /**
             * Point and Score are floats, so fractional values such as 2.5 are kept, but sums of
             * many such values can pick up float rounding.
             */
            private float Point;
            private String QuesBody;
            private float Score;
            private String UAnswer;
            private int HasChildQues;
            private int QuesID;
            private String QuesParse;
            /**
             * A single OptionEntity holding up to seven option texts A to G; it stays null until
             * setOption is called.
             */
            private GetAppraiseHomeworkResult.DataEntity.QuestionEntity.OptionEntity Option;
            /**
             * ParentQuesID is stored apart from the ChildQues nesting; the setters do not link the
             * two, so a child in a ChildQues list keeps whatever ParentQuesID it was given.
             */
            private int ParentQuesID;
            private int QuesTypeID;
            private String AudioPath;
            /**
             * The only field here with a lowercase name and an is-style getter; it starts false
             * and changes only through setFinishEnterPoint.
             */
            private boolean finishEnterPoint;

            public void setQuesType(String QuesType) {
                this.QuesType = QuesType;
            }

            public void setVideoPath(String VideoPath) {
                this.VideoPath = VideoPath;
            }

            public void setQuesAnswer(String QuesAnswer) {
                this.QuesAnswer = QuesAnswer;
            }

            public void setOrderNumber(int OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public void setChildQues(List<GetAppraiseHomeworkResult.DataEntity.QuestionEntity> ChildQues) {
                this.ChildQues =ChildQues;
            }

            public void setPoint(float Point) {
                this.Point = Point;
            }

            public void setQuesBody(String QuesBody) {
                this.QuesBody = QuesBody;
            }

            public void setScore(float Score) {
                this.Score = Score;
            }

            public void setUAnswer(String UAnswer) {
                this.UAnswer = UAnswer;
            }

            public void setHasChildQues(int HasChildQues) {
                this.HasChildQues = HasChildQues;
            }

            public void setQuesID(int QuesID) {
                this.QuesID = QuesID;
            }

            public void setQuesParse(String QuesParse) {
                this.QuesParse = QuesParse;
            }

            public void setOption(GetAppraiseHomeworkResult.DataEntity.QuestionEntity.OptionEntity Option) {
                this.Option = Option;
            }

            public void setParentQuesID(int ParentQuesID) {
                this.ParentQuesID = ParentQuesID;
            }

            public void setQuesTypeID(int QuesTypeID) {
                this.QuesTypeID = QuesTypeID;
            }

            public void setAudioPath(String AudioPath) {
                this.AudioPath = AudioPath;
            }

            public String getQuesType() {
                return QuesType;
            }

            public String getVideoPath() {
                return VideoPath;
            }

            public String getQuesAnswer() {
                return QuesAnswer;
            }

            public int getOrderNumber() {
                return OrderNumber;
            }

            public List<GetAppraiseHomeworkResult.DataEntity.QuestionEntity> getChildQues() {
                return ChildQues;
            }

            public float getPoint() {
                return Point;
            }

            public String getQuesBody() {
                return QuesBody;
            }

            public float getScore() {
                return Score;
            }

            public String getUAnswer() {
                return UAnswer;
            }

            public int getHasChildQues() {
                return HasChildQues;
            }

            public int getQuesID() {
                return QuesID;
            }

            public String getQuesParse() {
                return QuesParse;
            }

            public GetAppraiseHomeworkResult.DataEntity.QuestionEntity.OptionEntity getOption() {
                return Option;
            }

            public int getParentQuesID() {
                return ParentQuesID;
            }

            public int getQuesTypeID() {
                return QuesTypeID;
            }

            public String getAudioPath() {
                return AudioPath;
            }

            public boolean isFinishEnterPoint() {
                return finishEnterPoint;
            }

            public void setFinishEnterPoint(boolean finishEnterPoint) {
                this.finishEnterPoint = finishEnterPoint;
            }

            /**
             * Seven fixed option slots A to G, each a String that is null until set; there is no
             * collection view, so code that needs all options must call the seven getters in turn
             * and skip nulls.
             */
            public class OptionEntity implements Serializable{

                private String A;
                private String B;
                private String C;
                private String D;
                private String E;
                private String F;
                private String G;

                public String getA() {
                    return A;
                }

                public void setA(String a) {
                    A = a;
                }

                public String getB() {
                    return B;
                }

                public void setB(String b) {
                    B = b;
                }

                public String getC() {
                    return C;
                }

                public void setC(String c) {
                    C = c;
                }

                public String getD() {
                    return D;
                }

                public void setD(String d) {
                    D = d;
                }

                public String getE() {
                    return E;
                }

                public void setE(String e) {
                    E = e;
                }

                public String getF() {
                    return F;
                }

                public void setF(String f) {
                    F = f;
                }

                public String getG() {
                    return G;
                }

                public void setG(String g) {
                    G = g;
                }
            }
        }
    }
}
