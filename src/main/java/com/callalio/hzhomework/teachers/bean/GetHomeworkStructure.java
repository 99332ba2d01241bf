/*
 * Holds the full structure of a homework as a response that extends ResponseBaseBean with one
 * DataBean payload. DataBean carries the homework id, name and flag, content and answer paths, a
 * DocumentBean, notes, audio entries, image answers, and Review and Preview document lists. The
 * question body sits in Sections, each holding a content string and an ordered list of
 * QuestionsBean. Each question can hold more QuestionsBean in Child, forming a tree of any depth.
 * Every type is a plain getter/setter holder with no checks, so unset fields keep their Java
 * defaults.
 */
package com.callalio.hzhomework.teachers.bean;

import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;

import java.util.List;

/**
 * Adds a single Data payload to whatever ResponseBaseBean provides; Data is null until setData
 * runs.
 */
public class GetHomeworkStructure extends ResponseBaseBean {

    /**
     * Stored by reference, so changes made through getData() affect this response object directly.
     */
    private DataBean Data;

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        /**
         * TRHomeWorkID is an int. PFlag is an int whose values this class does not interpret or
         * restrict.
         */
        private int TRHomeWorkID;
        private String TRHomeWorkName;
        private int PFlag;
        /**
         * PathContent and PathAnswer are plain strings kept exactly as set; nothing here checks or
         * resolves them.
         */
        private String PathContent;
        private String PathAnswer;
        /**
         * Null unless set. It groups its own content string, answer string and audio list
         * separately from PathContent and PathAnswer.
         */
        private DocumentBean Document;
        private String Notes;
        private List<AudiosBean> Audios;
        /**
         * ImgAnwers is spelled this way in the field, getter and setter alike, so a rename has to
         * change all three together.
         */
        private List<String> ImgAnwers;
        /**
         * Sections, Review and Preview are each null until set. An unset list and an empty list
         * are different states, so a null check is needed before iterating.
         */
        private List<SectionsBean> Sections;
        /**
         * Review and Preview use separate classes with identical fields, so a ReviewBean cannot go
         * into the Preview list or the other way round without copying its values.
         */
        private List<ReviewBean> Review;
        private List<PreviewBean> Preview;

        public void setTRHomeWorkID(int TRHomeWorkID) {
            this.TRHomeWorkID = TRHomeWorkID;
        }

        public void setTRHomeWorkName(String TRHomeWorkName) {
            this.TRHomeWorkName = TRHomeWorkName;
        }

        public void setPFlag(int PFlag) {
            this.PFlag = PFlag;
        }

        public void setPathContent(String PathContent) {
            this.PathContent = PathContent;
        }

        public void setPathAnswer(String PathAnswer) {
            this.PathAnswer = PathAnswer;
        }

        public void setDocument(DocumentBean Document) {
            this.Document = Document;
        }

        public void setNotes(String Notes) {
            this.Notes = Notes;
        }

        public void setAudios(List<AudiosBean> Audios) {
            this.Audios = Audios;
        }

        public void setImgAnwers(List<String> ImgAnwers) {
            this.ImgAnwers = ImgAnwers;
        }

        public void setSections(List<SectionsBean> Sections) {
            this.Sections = Sections;
        }

        public void setReview(List<ReviewBean> Review) {
            this.Review = Review;
        }

        public void setPreview(List<PreviewBean> Preview) {
            this.Preview = Preview;
        }

        public int getTRHomeWorkID() {
            return TRHomeWorkID;
        }

        public String getTRHomeWorkName() {
            return TRHomeWorkName;
        }

        public int getPFlag() {
            return PFlag;
        }

        public String getPathContent() {
            return PathContent;
        }

        public String getPathAnswer() {
            return PathAnswer;
        }

        public DocumentBean getDocument() {
            return Document;
        }

        public String getNotes() {
            return Notes;
        }

        public List<AudiosBean> getAudios() {
            return Audios;
        }

        public List<String> getImgAnwers() {
            return ImgAnwers;
        }

        public List<SectionsBean> getSections() {
            return Sections;
        }

        public List<ReviewBean> getReview() {
            return Review;
        }

        public List<PreviewBean> getPreview() {
            return Preview;
        }

        /**
         * AudiosBean and DocumentBean.AudBean carry the same oss and an pair of strings but are
         * unrelated types; moving data between them means copying both strings by hand.
         */
        public static class AudiosBean {
            private String oss;
            private String an;

            public String getOss() {
                return oss;
            }

            public void setOss(String oss) {
                this.oss = oss;
            }

            public String getAn() {
                return an;
            }

            public void setAn(String an) {
                this.an = an;
            }
        }

        /**
         * Gathers two strings, con and ans, and a list of AudBean entries; each stays null when
         * not set.
         */
        public static class DocumentBean {

            private String con;
            private String ans;
            private List<AudBean> aud;

            public void setCon(String con) {
                this.con = con;
            }

            public void setAns(String ans) {
                this.ans = ans;
            }

            public void setAud(List<AudBean> aud) {
                this.aud = aud;
            }

            public String getCon() {
                return con;
            }

            public String getAns() {
                return ans;
            }

            public List<AudBean> getAud() {
                return aud;
            }

            public static class AudBean {
                private String oss;
                private String an;

                public String getOss() {
                    return oss;
                }

                public void setOss(String oss) {
                    this.oss = oss;
                }

                public String getAn() {
                    return an;
                }

                public void setAn(String an) {
                    this.an = an;
                }
            }
        }

        /**
         * One section of the homework: a content string followed by its questions in the order the
         * list was set. Nothing here sorts or renumbers them.
         */
        public static class SectionsBean {
            private String Content;
            private List<QuestionsBean> Questions;

            public void setContent(String Content) {
                this.Content = Content;
            }

            public void setQuestions(List<QuestionsBean> Questions) {
                this.Questions = Questions;
            }

            public String getContent() {
                return Content;
            }

            public List<QuestionsBean> getQuestions() {
                return Questions;
            }

            /**
             * One question. Child holds further QuestionsBean, so the tree can be any depth; a
             * walk over it must stop where Child is null or empty.
             */
            public static class QuestionsBean {

                private int QuesId;
                private int QuesTypeId;
                private String QuesTypeName;
                private String MN;
                /**
                 * OriginalQuesId is a long while QuesId is an int, so only this id can hold values
                 * beyond the int range.
                 */
                private long OriginalQuesId;
                private String UserAnswer;
                private String QuesBody;
                /**
                 * IsErrorQues, IsOriginalError, IsDifficult and IsObj are booleans that default to
                 * false, so an unset flag reads the same as an explicit false.
                 */
                private boolean IsErrorQues;
                private String QuesAnswer;
                /**
                 * Score is a float, while Point and Diff are ints. Putting a fractional value into
                 * Point needs a cast that drops the fraction: for example, (int) 2.5 gives 2.
                 */
                private float Score;
                private String QuesParse;
                /**
                 * VideoIds is a single string; if it holds several ids, this class does not split
                 * them.
                 */
                private String VideoIds;
                private boolean IsOriginalError;
                private OptionBean Option;
                private int OrderNumber;
                private int Point;
                private int Diff;
                private boolean IsDifficult;
                private boolean IsObj;
                private int UsageFrequency;
                private String AudioPath;
                private String VideoPath;
                private int CourseId;
                /**
                 * Null unless set, so a question with no sub-questions normally returns null from
                 * getChild rather than an empty list.
                 */
                private List<QuestionsBean> Child;

                public void setQuesId(int QuesId) {
                    this.QuesId = QuesId;
                }

                public void setQuesTypeId(int QuesTypeId) {
                    this.QuesTypeId = QuesTypeId;
                }

                public void setQuesTypeName(String QuesTypeName) {
                    this.QuesTypeName = QuesTypeName;
                }

                public void setMN(String MN) {
                    this.MN = MN;
                }

                public void setOriginalQuesId(long OriginalQuesId) {
                    this.OriginalQuesId = OriginalQuesId;
                }

                public void setUserAnswer(String UserAnswer) {
                    this.UserAnswer = UserAnswer;
                }

                public void setQuesBody(String QuesBody) {
                    this.QuesBody = QuesBody;
                }

                public void setIsErrorQues(boolean IsErrorQues) {
                    this.IsErrorQues = IsErrorQues;
                }

                public void setQuesAnswer(String QuesAnswer) {
                    this.QuesAnswer = QuesAnswer;
                }

                public void setScore(float Score) {
                    this.Score = Score;
                }

                public void setQuesParse(String QuesParse) {
                    this.QuesParse = QuesParse;
                }

                public void setVideoIds(String VideoIds) {
                    this.VideoIds = VideoIds;
                }

                public void setIsOriginalError(boolean IsOriginalError) {
                    this.IsOriginalError = IsOriginalError;
                }

                public void setOption(OptionBean Option) {
                    this.Option = Option;
                }

                public void setOrderNumber(int OrderNumber) {
                    this.OrderNumber = OrderNumber;
                }

                public void setPoint(int Point) {
                    this.Point = Point;
                }

                public void setDiff(int Diff) {
                    this.Diff = Diff;
                }

                public void setIsDifficult(boolean IsDifficult) {
                    this.IsDifficult = IsDifficult;
                }

                public void setIsObj(boolean IsObj) {
                    this.IsObj = IsObj;
                }

                public void setUsageFrequency(int UsageFrequency) {
                    this.UsageFrequency = UsageFrequency;
                }

                public void setAudioPath(String AudioPath) {
                    this.AudioPath = AudioPath;
                }

                public void setVideoPath(String VideoPath) {
                    this.VideoPath = VideoPath;
                }

                public void setCourseId(int CourseId) {
                    this.CourseId = CourseId;
                }

                public void setChild(List<QuestionsBean> Child) {
                    this.Child = Child;
                }

                public int getQuesId() {
                    return QuesId;
                }

                public int getQuesTypeId() {
                    return QuesTypeId;
                }

                public String getQuesTypeName() {
                    return QuesTypeName;
                }

                public String getMN() {
                    return MN;
                }

                public long getOriginalQuesId() {
                    return OriginalQuesId;
                }

                public String getUserAnswer() {
                    return UserAnswer;
                }

                public String getQuesBody() {
                    return QuesBody;
                }

                /**
                 * Boolean getters are named by prefixing is to the field name, which yields
                 * isIsErrorQues and the other isIs names below.
                 */
                public boolean isIsErrorQues() {
                    return IsErrorQues;
                }

                public String getQuesAnswer() {
                    return QuesAnswer;
                }

                public float getScore() {
                    return Score;
                }

                public String getQuesParse() {
                    return QuesParse;
                }

                public String getVideoIds() {
                    return VideoIds;
                }

                public boolean isIsOriginalError() {
                    return IsOriginalError;
                }

                public OptionBean getOption() {
                    return Option;
                }

                public int getOrderNumber() {
                    return OrderNumber;
                }

                public int getPoint() {
                    return Point;
                }

                public int getDiff() {
                    return Diff;
                }

                public boolean isIsDifficult() {
                    return IsDifficult;
                }

                public boolean isIsObj() {
                    return IsObj;
                }

                public int getUsageFrequency() {
                    return UsageFrequency;
                }

                public String getAudioPath() {
                    return AudioPath;
                }

                public String getVideoPath() {
                    return VideoPath;
                }

                public int getCourseId() {
                    return CourseId;
                }

                public List<QuestionsBean> getChild() {
                    return Child;
                }


                /**
                 * Seven independent string slots, A to G. Any slot not set stays null, and nothing
                 * enforces which slots are filled.
                 */
                public static class OptionBean {

                    private String A;
                    private String B;
                    private String C;
                    private String D;
                    private String E;
                    private String F;
                    private String G;

                    public void setA(String A) {
                        this.A = A;
                    }

                    public void setB(String B) {
                        this.B = B;
                    }

                    public void setC(String C) {
                        this.C = C;
                    }

                    public void setD(String D) {
                        this.D = D;
                    }

                    public void setE(String E) {
                        this.E = E;
                    }

                    public void setF(String F) {
                        this.F = F;
                    }

                    public void setG(String G) {
                        this.G = G;
                    }

                    public String getA() {
                        return A;
                    }

                    public String getB() {
                        return B;
                    }

                    public String getC() {
                        return C;
                    }

                    public String getD() {
                        return D;
                    }

                    public String getE() {
                        return E;
                    }

                    public String getF() {
                        return F;
                    }

                    public String getG() {
                        return G;
                    }
                }
            }
        }

        /**
         * Pairs an int DocType with a string DocValue; this class does not interpret either value.
         */
        public static class ReviewBean {
            private int DocType;
            private String DocValue;

            public int getDocType() {
                return DocType;
            }

            public void setDocType(int docType) {
                DocType = docType;
            }

            public String getDocValue() {
                return DocValue;
            }

            public void setDocValue(String docValue) {
                DocValue = docValue;
            }
        }

        /**
         * Has the same fields as ReviewBean but is a separate type, so the two cannot be assigned
         * to each other.
         */
        public static class PreviewBean {
            private int DocType;
            private String DocValue;

            public int getDocType() {
                return DocType;
            }

            public void setDocType(int docType) {
                DocType = docType;
            }

            public String getDocValue() {
                return DocValue;
            }

            public void setDocValue(String docValue) {
                DocValue = docValue;
            }
        }
    }
}
