/*
 * Holds a parsed reply describing one homework. The outer result carries two int codes, a message
 * and a DataEntity with ids, names, date strings, paths, a list of HomeWorkSectionsEntity and a
 * list of QuestionEntity. Each question may carry an OptionEntity and a list of ChildQuesEntity.
 * All nested types are static, so they hold no reference to an enclosing object and can be built
 * on their own with new, then linked through the setters. No type implements Serializable, and
 * none does more than store and return fields.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

/**
 * BussCode, Code and Message are returned unchanged, and getData returns null until setData runs.
 */
public class GetHomeworkInfoByIdResult {

    /**
     * Both codes are ints that read 0 when never set, so an absent code looks the same as a zero.
     */
    private int BussCode;
    private int Code;
    private DataEntity Data;
    private String Message;

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    /**
     * Stores the reference it is given without copying it, so later edits to that DataEntity are
     * visible through getData.
     */
    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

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

    /**
     * Static nested class, so it can be created as new GetHomeworkInfoByIdResult.DataEntity() with
     * no outer result. Holding one does not keep any result object reachable.
     */
    public static class DataEntity {

        /**
         * CompleteDate and CompleteDateStr are two separate Strings. Nothing here parses either
         * one or keeps them in step, so setting one leaves the other unchanged.
         */
        private String CompleteDate;
        private String CompleteDateStr;
        /**
         * The int ids read 0 when never set, so a real 0 can't be told apart from a missing value.
         */
        private int GradeID;
        private String GradeName;
        private String PathAnswer;
        private String PathContent;
        private int SchoolID;
        private int SubjectID;
        /**
         * This TRHomeWorkID and the TRHomeWorkID inside each HomeWorkSectionsEntity are set
         * separately, and nothing checks that they match.
         */
        private int TRHomeWorkID;
        private String TRHomeWorkName;
        private List<HomeWorkSectionsEntity> HomeWorkSections;
        private List<QuestionEntity> Question;

        public void setCompleteDate(String CompleteDate) {
            this.CompleteDate = CompleteDate;
        }

        public void setCompleteDateStr(String CompleteDateStr) {
            this.CompleteDateStr = CompleteDateStr;
        }

        public void setGradeID(int GradeID) {
            this.GradeID = GradeID;
        }

        public void setGradeName(String GradeName) {
            this.GradeName = GradeName;
        }

        public void setPathAnswer(String PathAnswer) {
            this.PathAnswer = PathAnswer;
        }

        public void setPathContent(String PathContent) {
            this.PathContent = PathContent;
        }

        public void setSchoolID(int SchoolID) {
            this.SchoolID = SchoolID;
        }

        public void setSubjectID(int SubjectID) {
            this.SubjectID = SubjectID;
        }

        public void setTRHomeWorkID(int TRHomeWorkID) {
            this.TRHomeWorkID = TRHomeWorkID;
        }

        public void setTRHomeWorkName(String TRHomeWorkName) {
            this.TRHomeWorkName = TRHomeWorkName;
        }

        /**
         * Both list setters keep the caller's list itself, so later changes to that list show
         * through the getters. A null argument makes the getter return null rather than an empty
         * list.
         */
        public void setHomeWorkSections(List<HomeWorkSectionsEntity> HomeWorkSections) {
            this.HomeWorkSections = HomeWorkSections;
        }

        public void setQuestion(List<QuestionEntity> Question) {
            this.Question = Question;
        }

        public String getCompleteDate() {
            return CompleteDate;
        }

        public String getCompleteDateStr() {
            return CompleteDateStr;
        }

        public int getGradeID() {
            return GradeID;
        }

        public String getGradeName() {
            return GradeName;
        }

        public String getPathAnswer() {
            return PathAnswer;
        }

        public String getPathContent() {
            return PathContent;
        }

        public int getSchoolID() {
            return SchoolID;
        }

        public int getSubjectID() {
            return SubjectID;
        }

        public int getTRHomeWorkID() {
            return TRHomeWorkID;
        }

        public String getTRHomeWorkName() {
            return TRHomeWorkName;
        }

        public List<HomeWorkSectionsEntity> getHomeWorkSections() {
            return HomeWorkSections;
        }

        public List<QuestionEntity> getQuestion() {
            return Question;
        }

        /**
         * Each section holds a Description plus QuesID and TRHomeWorkID ints. No code here links
         * that QuesID to an entry in the Question list, so a section may name a question that
         * isn't there.
         */
        public static class HomeWorkSectionsEntity {
            private String Description;
            private int QuesID;
            private int TRHomeWorkID;

            public String getDescription() {
                return Description;
            }

            public int getQuesID() {
                return QuesID;
            }

            public int getTRHomeWorkID() {
                return TRHomeWorkID;
            }

            /**
             * The parameter is lowercase, so this assignment writes the capitalized field without
             * needing "this.", unlike most setters in these classes.
             */
            public void setDescription(String description) {
                Description = description;
            }

            public void setQuesID(int quesID) {
                QuesID = quesID;
            }

            public void setTRHomeWorkID(int TRHomeWorkID) {
                this.TRHomeWorkID = TRHomeWorkID;
            }
        }

        /**
         * Static nested, so questions can be built and added to a list without any DataEntity
         * existing.
         */
        public static class QuestionEntity {

            private String AudioPath;
            /**
             * HasChildQues is an int, so any value can be stored. Nothing here ties it to whether
             * ChildQues is null or empty.
             */
            private int HasChildQues;
            /**
             * Typed as QuestionEntity.OptionEntity, a different class from
             * ChildQuesEntity.OptionEntity even though their fields match. An option object from
             * one can't be passed to the other's setOption, so values must be copied field by
             * field.
             */
            private OptionEntity Option;
            private int OrderNumber;
            private int ParentQuesID;
            private String QuesAnswer;
            private String QuesBody;
            /**
             * QuesDiff is a String, so no numeric conversion takes place here.
             */
            private String QuesDiff;
            private int QuesID;
            private String QuesParse;
            private String QuesType;
            private int QuesTypeID;
            /**
             * Score is a double, unlike the float Point and Score in
             * GetCompleteHomeWrokStatusResult. A value moved from float to double keeps the
             * float's error, so 0.1f arrives as 0.10000000149011612, not 0.1.
             */
            private double Score;
            private String VideoPath;
            /**
             * Typed to ChildQuesEntity, so a question's children are fully typed only at this
             * level; the children's own ChildQues is a wildcard list.
             */
            private List<ChildQuesEntity> ChildQues;

            public void setAudioPath(String AudioPath) {
                this.AudioPath = AudioPath;
            }

            public void setHasChildQues(int HasChildQues) {
                this.HasChildQues = HasChildQues;
            }

            public void setOption(OptionEntity Option) {
                this.Option = Option;
            }

            public void setOrderNumber(int OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public void setParentQuesID(int ParentQuesID) {
                this.ParentQuesID = ParentQuesID;
            }

            public void setQuesAnswer(String QuesAnswer) {
                this.QuesAnswer = QuesAnswer;
            }

            public void setQuesBody(String QuesBody) {
                this.QuesBody = QuesBody;
            }

            public void setQuesDiff(String QuesDiff) {
                this.QuesDiff = QuesDiff;
            }

            public void setQuesID(int QuesID) {
                this.QuesID = QuesID;
            }

            public void setQuesParse(String QuesParse) {
                this.QuesParse = QuesParse;
            }

            public void setQuesType(String QuesType) {
                this.QuesType = QuesType;
            }

            public void setQuesTypeID(int QuesTypeID) {
                this.QuesTypeID = QuesTypeID;
            }

            public void setScore(double Score) {
                this.Score = Score;
            }

            public void setVideoPath(String VideoPath) {
                this.VideoPath = VideoPath;
            }

            public void setChildQues(List<ChildQuesEntity> ChildQues) {
                this.ChildQues = ChildQues;
            }

            public String getAudioPath() {
                return AudioPath;
            }

            public int getHasChildQues() {
                return HasChildQues;
            }

            public OptionEntity getOption() {
                return Option;
            }

            public int getOrderNumber() {
                return OrderNumber;
            }

            public int getParentQuesID() {
                return ParentQuesID;
            }

            public String getQuesAnswer() {
                return QuesAnswer;
            }

            public String getQuesBody() {
                return QuesBody;
            }

            public String getQuesDiff() {
                return QuesDiff;
            }

            public int getQuesID() {
                return QuesID;
            }

            public String getQuesParse() {
                return QuesParse;
            }

            public String getQuesType() {
                return QuesType;
            }

            public int getQuesTypeID() {
                return QuesTypeID;
            }

            public double getScore() {
                return Score;
            }

            public String getVideoPath() {
                return VideoPath;
            }

            public List<ChildQuesEntity> getChildQues() {
                return ChildQues;
            }

            /**
             * Seven option strings, A to G. Each stays null unless set, and nothing here counts or
             * validates which ones are filled.
             */
            public static class OptionEntity {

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

            /**
             * Mirrors QuestionEntity field for field, including its own HasChildQues and
             * ParentQuesID, but with a wildcard child list and a separate OptionEntity class.
             */
            public static class ChildQuesEntity {

                private String AudioPath;
                private int HasChildQues;
                private OptionEntity Option;
                private int OrderNumber;
                private int ParentQuesID;
                private String QuesAnswer;
                private String QuesBody;
                private String QuesDiff;
                private int QuesID;
                private String QuesParse;
                private String QuesType;
                private int QuesTypeID;
                private double Score;
                private String VideoPath;
                /**
                 * Because the list is List<?>, elements read through getChildQues come back only
                 * as Object, and nothing but null can be added through that reference. A deeper
                 * level of questions therefore has no typed shape here, and callers must cast.
                 */
                private List<?> ChildQues;

                public void setAudioPath(String AudioPath) {
                    this.AudioPath = AudioPath;
                }

                public void setHasChildQues(int HasChildQues) {
                    this.HasChildQues = HasChildQues;
                }

                public void setOption(OptionEntity Option) {
                    this.Option = Option;
                }

                public void setOrderNumber(int OrderNumber) {
                    this.OrderNumber = OrderNumber;
                }

                public void setParentQuesID(int ParentQuesID) {
                    this.ParentQuesID = ParentQuesID;
                }

                public void setQuesAnswer(String QuesAnswer) {
                    this.QuesAnswer = QuesAnswer;
                }

                public void setQuesBody(String QuesBody) {
                    this.QuesBody = QuesBody;
                }

                public void setQuesDiff(String QuesDiff) {
                    this.QuesDiff = QuesDiff;
                }

                public void setQuesID(int QuesID) {
                    this.QuesID = QuesID;
                }

                public void setQuesParse(String QuesParse) {
                    this.QuesParse = QuesParse;
                }

                public void setQuesType(String QuesType) {
                    this.QuesType = QuesType;
                }

                public void setQuesTypeID(int QuesTypeID) {
                    this.QuesTypeID = QuesTypeID;
                }

                public void setScore(double Score) {
                    this.Score = Score;
                }

                public void setVideoPath(String VideoPath) {
                    this.VideoPath = VideoPath;
                }

                /**
                 * Accepts a list of any element type, so even a list of Strings compiles here.
                 */
                public void setChildQues(List<?> ChildQues) {
                    this.ChildQues = ChildQues;
                }

                public String getAudioPath() {
                    return AudioPath;
                }

                public int getHasChildQues() {
                    return HasChildQues;
                }

                public OptionEntity getOption() {
                    return Option;
                }

                public int getOrderNumber() {
                    return OrderNumber;
                }

                public int getParentQuesID() {
                    return ParentQuesID;
                }

                public String getQuesAnswer() {
                    return QuesAnswer;
                }

                public String getQuesBody() {
                    return QuesBody;
                }

                public String getQuesDiff() {
                    return QuesDiff;
                }

                public int getQuesID() {
                    return QuesID;
                }

                public String getQuesParse() {
                    return QuesParse;
                }

                public String getQuesType() {
                    return QuesType;
                }

                public int getQuesTypeID() {
                    return QuesTypeID;
                }

                public double getScore() {
                    return Score;
                }

                public String getVideoPath() {
                    return VideoPath;
                }

                public List<?> getChildQues() {
                    return ChildQues;
                }

                /**
                 * Another static OptionEntity with the same seven fields as
                 * QuestionEntity.OptionEntity. Changing one class leaves the other as it was, so
                 * the two stay alike only if both are edited.
                 */
                public static class OptionEntity {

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

                    /**
                     * Like the other option getters, it returns null for a letter that was never
                     * set.
                     */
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
    }
}
