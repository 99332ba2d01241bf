/*
 * Holds a parsed reply about completed homework as three levels of nested objects. The outer
 * result carries two int codes, a message and one DataEntity. That DataEntity holds two path
 * strings, a name, an int flag and a list of QuesInfosEntity, each of which may hold a list of
 * ChildQuesListEntity. Every type is a mutable bean with only the implicit no-argument
 * constructor, plain setters and getters, and no logic, so whatever fills the objects decides
 * every value. All four types implement Serializable and the three inner types are non-static, so
 * each nested object keeps a hidden reference to the object that encloses it.
 */
package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes that value, and bytes serialized before such a change then fail to
 * deserialize with an InvalidClassException.
 */
public class GetCompleteHomeWrokStatusResult implements Serializable {

    /**
     * BussCode and Code are primitive ints, so a value never set reads as 0, and a caller can't
     * tell an absent code from a real zero. Nothing in this class compares either code with
     * anything.
     */
    private int BussCode;
    private int Code;
    /**
     * Data stays null until setData is called, so a chain such as getData().getQuesInfos() throws
     * NullPointerException on a result whose Data was never filled.
     */
    private DataEntity Data;
    /**
     * Message is returned exactly as it was set, null included.
     */
    private String Message;

    /**
     * Like every setter in these classes, it stores its argument as given, with no check of range,
     * null or duplicates.
     */
    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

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
     * Non-static inner class, so creating one directly needs an enclosing result, written as
     * result.new DataEntity(), and each instance holds a hidden reference to that result. Because
     * the class is Serializable, that reference is written too, so serializing one DataEntity also
     * writes the whole enclosing result.
     */
    public class DataEntity implements Serializable {

        private String EnterPointName;
        /**
         * PFlag is an int kept as given. No values are checked or named here, and an unset flag
         * reads as 0.
         */
        private int PFlag;
        /**
         * PathAnswer and PathContent are plain strings; nothing here resolves, validates or opens
         * them.
         */
        private String PathAnswer;
        private String PathContent;
        private List<QuesInfosEntity> QuesInfos;

        public void setEnterPointName(String EnterPointName) {
            this.EnterPointName = EnterPointName;
        }

        public void setPFlag(int PFlag) {
            this.PFlag = PFlag;
        }

        public void setPathAnswer(String PathAnswer) {
            this.PathAnswer = PathAnswer;
        }

        public void setPathContent(String PathContent) {
            this.PathContent = PathContent;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later adds or removes on that list show
         * through getQuesInfos. A null argument makes getQuesInfos return null rather than an
         * empty list.
         */
        public void setQuesInfos(List<QuesInfosEntity> QuesInfos) {
            this.QuesInfos = QuesInfos;
        }

        public String getEnterPointName() {
            return EnterPointName;
        }

        public int getPFlag() {
            return PFlag;
        }

        public String getPathAnswer() {
            return PathAnswer;
        }

        public String getPathContent() {
            return PathContent;
        }

        public List<QuesInfosEntity> getQuesInfos() {
            return QuesInfos;
        }

        /**
         * Also a non-static inner class, one level deeper, so each instance needs an enclosing
         * DataEntity. It implements Serializable, and the hidden reference to its DataEntity is
         * part of the object graph, so DataEntity and its enclosing result are serialized with it.
         */
        public class QuesInfosEntity implements Serializable{

            /**
             * Only four option strings, A to D, exist at this level, while ChildQuesListEntity has
             * seven, A to G, so code that walks options generically must handle both counts.
             */
            private String AudioPath;
            /**
             * HasChildQues and IsDifficult are ints, not booleans, so any value can be stored.
             * Nothing here ties HasChildQues to whether ChildQuesList is null or empty.
             */
            private int HasChildQues;
            private int IsDifficult;
            private String OptionA;
            private String OptionB;
            private String OptionC;
            private String OptionD;
            private int OrderNumber;
            /**
             * Point and Score are float, which keeps about seven significant digits: 0.1f widened
             * to double reads 0.10000000149011612. Comparing these with double values therefore
             * needs a tolerance rather than ==.
             */
            private float Point;
            private String QuesAnswer;
            private String QuesBody;
            private int QuesID;
            private String QuesParse;
            /**
             * QuesTime is kept as an unparsed String, and no format is checked here.
             */
            private String QuesTime;
            private String QuesType;
            private int QuesTypeID;
            private float Score;
            private String StudentAnswer;
            private String VideoPath;
            private List<ChildQuesListEntity> ChildQuesList;
            /**
             * These last two fields use lowercase names, unlike the rest, and the boolean is read
             * through isFinishEnterPoint. The name reads null and the flag reads false until their
             * setters run.
             */
            private String enterPointStudentName;
            private boolean finishEnterPoint;

            public void setAudioPath(String AudioPath) {
                this.AudioPath = AudioPath;
            }

            public void setHasChildQues(int HasChildQues) {
                this.HasChildQues = HasChildQues;
            }

            public void setIsDifficult(int IsDifficult) {
                this.IsDifficult = IsDifficult;
            }

            public void setOptionA(String OptionA) {
                this.OptionA = OptionA;
            }

            public void setOptionB(String OptionB) {
                this.OptionB = OptionB;
            }

            public void setOptionC(String OptionC) {
                this.OptionC = OptionC;
            }

            public void setOptionD(String OptionD) {
                this.OptionD = OptionD;
            }

            public void setOrderNumber(int OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public void setPoint(float Point) {
                this.Point = Point;
            }

            public void setQuesAnswer(String QuesAnswer) {
                this.QuesAnswer = QuesAnswer;
            }

            public void setQuesBody(String QuesBody) {
                this.QuesBody = QuesBody;
            }

            public void setQuesID(int QuesID) {
                this.QuesID = QuesID;
            }

            public void setQuesParse(String QuesParse) {
                this.QuesParse = QuesParse;
            }

            public void setQuesTime(String QuesTime) {
                this.QuesTime = QuesTime;
            }

            public void setQuesType(String QuesType) {
                this.QuesType = QuesType;
            }

            public void setQuesTypeID(int QuesTypeID) {
                this.QuesTypeID = QuesTypeID;
            }

            public void setScore(float Score) {
                this.Score = Score;
            }

            public void setStudentAnswer(String StudentAnswer) {
                this.StudentAnswer = StudentAnswer;
            }

            public void setVideoPath(String VideoPath) {
                this.VideoPath = VideoPath;
            }

            /**
             * Stores the given list by reference, like setQuesInfos, so later changes the caller
             * makes to that list stay visible here.
             */
            public void setChildQuesList(List<ChildQuesListEntity> ChildQuesList) {
                this.ChildQuesList = ChildQuesList;
            }

            public void setEnterPointStudentName(String enterPointStudentName) {
                this.enterPointStudentName = enterPointStudentName;
            }

            public void setFinishEnterPoint(boolean finishEnterPoint) {
                this.finishEnterPoint = finishEnterPoint;
            }

            public String getEnterPointStudentName() {
                return enterPointStudentName;
            }

            public boolean isFinishEnterPoint() {
                return finishEnterPoint;
            }

            public String getAudioPath() {
                return AudioPath;
            }

            public int getHasChildQues() {
                return HasChildQues;
            }

            public int getIsDifficult() {
                return IsDifficult;
            }

            public String getOptionA() {
                return OptionA;
            }

            public String getOptionB() {
                return OptionB;
            }

            public String getOptionC() {
                return OptionC;
            }

            public String getOptionD() {
                return OptionD;
            }

            public int getOrderNumber() {
                return OrderNumber;
            }

            public float getPoint() {
                return Point;
            }

            public String getQuesAnswer() {
                return QuesAnswer;
            }

            public String getQuesBody() {
                return QuesBody;
            }

            public int getQuesID() {
                return QuesID;
            }

            public String getQuesParse() {
                return QuesParse;
            }

            public String getQuesTime() {
                return QuesTime;
            }

            public String getQuesType() {
                return QuesType;
            }

            public int getQuesTypeID() {
                return QuesTypeID;
            }

            public float getScore() {
                return Score;
            }

            public String getStudentAnswer() {
                return StudentAnswer;
            }

            public String getVideoPath() {
                return VideoPath;
            }

            public List<ChildQuesListEntity> getChildQuesList() {
                return ChildQuesList;
            }

            /**
             * Non-static inner class of QuesInfosEntity, so it can only be created through an
             * existing QuesInfosEntity. Serializing one child also writes, through the hidden
             * references, its QuesInfosEntity, that object's DataEntity and the outer result.
             */
            public class ChildQuesListEntity implements Serializable{

                /**
                 * Unlike QuesInfosEntity, this level has no HasChildQues, no QuesTime and no child
                 * list, so the nesting in this class stops at two question levels.
                 */
                private String AudioPath;
                private int IsDifficult;
                private String OptionA;
                private String OptionB;
                private String OptionC;
                private String OptionD;
                private String OptionE;
                private String OptionF;
                private String OptionG;
                private int OrderNumber;
                /**
                 * ParentQuesID is a plain int. Nothing here checks it against the QuesID of the
                 * enclosing QuesInfosEntity, so the two can disagree.
                 */
                private int ParentQuesID;
                private float Point;
                private String QuesAnswer;
                private String QuesBody;
                private int QuesID;
                private String QuesParse;
                private String QuesType;
                private int QuesTypeID;
                /**
                 * Same float precision as Point and Score on the parent question.
                 */
                private float Score;
                private String StudentAnswer;
                private String VideoPath;

                public void setAudioPath(String AudioPath) {
                    this.AudioPath = AudioPath;
                }

                public void setIsDifficult(int IsDifficult) {
                    this.IsDifficult = IsDifficult;
                }

                public void setOptionA(String OptionA) {
                    this.OptionA = OptionA;
                }

                public void setOptionB(String OptionB) {
                    this.OptionB = OptionB;
                }

                public void setOptionC(String OptionC) {
                    this.OptionC = OptionC;
                }

                public void setOptionD(String OptionD) {
                    this.OptionD = OptionD;
                }

                public void setOptionE(String OptionE) {
                    this.OptionE = OptionE;
                }

                public void setOptionF(String OptionF) {
                    this.OptionF = OptionF;
                }

                public void setOptionG(String OptionG) {
                    this.OptionG = OptionG;
                }

                public void setOrderNumber(int OrderNumber) {
                    this.OrderNumber = OrderNumber;
                }

                public void setParentQuesID(int ParentQuesID) {
                    this.ParentQuesID = ParentQuesID;
                }

                public void setPoint(float Point) {
                    this.Point = Point;
                }

                public void setQuesAnswer(String QuesAnswer) {
                    this.QuesAnswer = QuesAnswer;
                }

                public void setQuesBody(String QuesBody) {
                    this.QuesBody = QuesBody;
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

                /**
                 * Point and Score are set independently; nothing here compares one with the other.
                 */
                public void setScore(float Score) {
                    this.Score = Score;
                }

                public void setStudentAnswer(String StudentAnswer) {
                    this.StudentAnswer = StudentAnswer;
                }

                public void setVideoPath(String VideoPath) {
                    this.VideoPath = VideoPath;
                }

                public String getAudioPath() {
                    return AudioPath;
                }

                public int getIsDifficult() {
                    return IsDifficult;
                }

                public String getOptionA() {
                    return OptionA;
                }

                public String getOptionB() {
                    return OptionB;
                }

                public String getOptionC() {
                    return OptionC;
                }

                public String getOptionD() {
                    return OptionD;
                }

                public String getOptionE() {
                    return OptionE;
                }

                public String getOptionF() {
                    return OptionF;
                }

                public String getOptionG() {
                    return OptionG;
                }

                public int getOrderNumber() {
                    return OrderNumber;
                }

                public int getParentQuesID() {
                    return ParentQuesID;
                }

                public float getPoint() {
                    return Point;
                }

                public String getQuesAnswer() {
                    return QuesAnswer;
                }

                public String getQuesBody() {
                    return QuesBody;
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

                public float getScore() {
                    return Score;
                }

                /**
                 * Returns the stored answer string unchanged; no comparison with QuesAnswer
                 * happens in this class.
                 */
                public String getStudentAnswer() {
                    return StudentAnswer;
                }

                public String getVideoPath() {
                    return VideoPath;
                }
            }
        }
    }
}
