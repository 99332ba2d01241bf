/*
 * Holds a question-preview response: two int status codes, a message and a list of DataEntity
 * questions. Each question carries its text, answer, analysis and media paths, an optional
 * OptionEntity with up to seven choices, and a ChildQues list of ChildQuesEntity items that can
 * nest to any depth through their own ChildQues. All types are plain getter/setter holders with no
 * validation, so any field never set keeps its Java default: 0, 0.0 or null. Only DataEntity
 * defines an ordering, comparing questions by QuesTypeID so a list of them can be grouped by type.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

/**
 * Top-level envelope. getData returns null, not an empty list, when setData was never called, so
 * callers reading the questions must handle that case.
 */
public class GetHomeworkPreviewByIdResult {

    /**
     * Two separate int status codes are held side by side; nothing in this class derives one from
     * the other or checks either value.
     */
    private int BussCode;
    private int Code;
    private String Message;
    /**
     * The list is stored by reference exactly as passed to setData, and getData hands back that
     * same list, so sorting or editing it through the getter changes what this object holds.
     */
    private List<DataEntity> Data;

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * Implements the raw Comparable, so compareTo takes Object and casts it; comparing against
     * anything that is not a DataEntity throws ClassCastException, and comparing against null
     * throws NullPointerException.
     */
    public static class DataEntity implements Comparable{

        private int HasChildQues;
        private int QuesID;
        private String QuesType;
        /**
         * Stays null when a question has no choices, so code reading getOption().getA() must check
         * for null first.
         */
        private OptionEntity Option;
        /**
         * DiffName, UAnswer, TypeId and TypeName are typed Object, so they keep whatever value is
         * assigned with no conversion; readers must check the runtime type before casting.
         */
        private Object DiffName;
        private Object UAnswer;
        /**
         * Point and Score are doubles that default to 0.0, so an unset Score cannot be told apart
         * from a real score of zero.
         */
        private double Point;
        private double Score;
        private String Description;
        private String QuesBody;
        private String QuesParse;
        /**
         * OrderNumber is only stored; compareTo orders by QuesTypeID, so sorting does not put
         * questions into OrderNumber sequence.
         */
        private int OrderNumber;
        private int QuesTypeID;
        private Object TypeId;
        private Object TypeName;
        private String QuesAnswer;
        private String VideoPath;
        private String AudioPath;
        /**
         * Stays null unless setChildQues runs, whatever value HasChildQues holds; this class keeps
         * the two fields independent, so code should check the list itself before iterating.
         */
        private List<ChildQuesEntity> ChildQues;
        private int Diff;
        /**
         * OriginalQuesID is a long while QuesID and ParentQuesID are ints, so only this id can
         * hold values beyond the int range.
         */
        private long OriginalQuesID;
        private int ParentQuesID;
        /**
         * IsDifficult, IsSelect and IsCollect are ints rather than booleans; this class gives no
         * meaning to particular values and accepts any int.
         */
        private int IsDifficult;
        private int IsSelect;
        private int UsageFrequency;
        private int IsCollect;

        public String getVideoPath() {
            return VideoPath;
        }

        public void setVideoPath(String VideoPath) {
            this.VideoPath = VideoPath;
        }

        public String getAudioPath() {
            return AudioPath;
        }

        public void setAudioPath(String AudioPath) {
            this.AudioPath = AudioPath;
        }

        public void setHasChildQues(int HasChildQues) {
            this.HasChildQues = HasChildQues;
        }

        public void setQuesID(int QuesID) {
            this.QuesID = QuesID;
        }

        public void setQuesType(String QuesType) {
            this.QuesType = QuesType;
        }

        public void setOption(OptionEntity Option) {
            this.Option = Option;
        }

        public void setDiffName(Object DiffName) {
            this.DiffName = DiffName;
        }

        public void setUAnswer(Object UAnswer) {
            this.UAnswer = UAnswer;
        }

        public void setPoint(double Point) {
            this.Point = Point;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setQuesBody(String QuesBody) {
            this.QuesBody = QuesBody;
        }

        public void setQuesParse(String QuesParse) {
            this.QuesParse = QuesParse;
        }

        public void setOrderNumber(int OrderNumber) {
            this.OrderNumber = OrderNumber;
        }

        public void setQuesTypeID(int QuesTypeID) {
            this.QuesTypeID = QuesTypeID;
        }

        public void setTypeId(Object TypeId) {
            this.TypeId = TypeId;
        }

        public void setTypeName(Object TypeName) {
            this.TypeName = TypeName;
        }

        public void setQuesAnswer(String QuesAnswer) {
            this.QuesAnswer = QuesAnswer;
        }

        public void setChildQues(List<ChildQuesEntity> ChildQues) {
            this.ChildQues = ChildQues;
        }

        public void setDiff(int Diff) {
            this.Diff = Diff;
        }

        public void setOriginalQuesID(long OriginalQuesID) {
            this.OriginalQuesID = OriginalQuesID;
        }

        public void setParentQuesID(int ParentQuesID) {
            this.ParentQuesID = ParentQuesID;
        }

        public void setIsDifficult(int IsDifficult) {
            this.IsDifficult = IsDifficult;
        }

        public void setIsSelect(int IsSelect) {
            this.IsSelect = IsSelect;
        }

        public void setUsageFrequency(int UsageFrequency) {
            this.UsageFrequency = UsageFrequency;
        }

        public void setIsCollect(int IsCollect) {
            this.IsCollect = IsCollect;
        }

        public int getIsSelect() {
            return IsSelect;
        }

        public int getHasChildQues() {
            return HasChildQues;
        }

        public int getQuesID() {
            return QuesID;
        }

        public String getQuesType() {
            return QuesType;
        }

        public OptionEntity getOption() {
            return Option;
        }

        public Object getDiffName() {
            return DiffName;
        }

        public Object getUAnswer() {
            return UAnswer;
        }

        public double getPoint() {
            return Point;
        }

        public String getDescription() {
            return Description;
        }

        public String getQuesBody() {
            return QuesBody;
        }

        public String getQuesParse() {
            return QuesParse;
        }

        public int getOrderNumber() {
            return OrderNumber;
        }

        public int getQuesTypeID() {
            return QuesTypeID;
        }

        public Object getTypeId() {
            return TypeId;
        }

        public Object getTypeName() {
            return TypeName;
        }

        public String getQuesAnswer() {
            return QuesAnswer;
        }

        public List<ChildQuesEntity> getChildQues() {
            return ChildQues;
        }

        public int getDiff() {
            return Diff;
        }

        public long getOriginalQuesID() {
            return OriginalQuesID;
        }

        public int getParentQuesID() {
            return ParentQuesID;
        }

        public int getIsDifficult() {
            return IsDifficult;
        }

        public int getUsageFrequency() {
            return UsageFrequency;
        }

        public int getIsCollect() {
            return IsCollect;
        }

        public void setScore(double score) {
            Score = score;
        }

        public double getScore() {
            return Score;
        }

        // Orders questions by their question type id
        @Override
        public int compareTo(Object o) {
            // Both sides are read through getQuesTypeID. Comparing with < and > rather than
            // subtracting keeps the sign right for any pair of ids: Integer.MIN_VALUE against 1
            // returns -1 here, whereas MIN_VALUE - 1 would overflow to a positive number.
            if(this.getQuesTypeID()<((DataEntity) o).getQuesTypeID()) {
                return -1;
            }else if(this.getQuesTypeID()>((DataEntity) o).getQuesTypeID()) {
                return 1;
            } else {
                // Equal type ids give 0, so a stable sort such as Collections.sort keeps questions
                // of the same type in their incoming order; for example, type ids 3, 1, 3 sort to
                // 1, 3, 3 with the two 3s in their original relative order.
                return 0;
            }
        }

        /**
         * Seven independent string slots A to G. Any slot not set stays null, and nothing here
         * limits which slots are filled or requires them to be filled in order.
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
         * Repeats the DataEntity fields but does not implement Comparable, so a list of these
         * cannot be sorted by natural order; sorting one needs an explicit Comparator.
         */
        public static class ChildQuesEntity{
            private int HasChildQues;
            private int QuesID;
            private String QuesType;
            private OptionEntity Option;
            private Object DiffName;
            private Object UAnswer;
            private double Point;
            private double Score;
            private String Description;
            private String QuesBody;
            private String QuesParse;
            private int OrderNumber;
            private int QuesTypeID;
            private Object TypeId;
            private Object TypeName;
            private String QuesAnswer;
            private String VideoPath;
            private String AudioPath;
            /**
             * A list of its own type, so questions can nest to any depth; a recursive walk has to
             * stop where this list is null or empty.
             */
            private List<ChildQuesEntity> ChildQues;
            private int Diff;
            private long OriginalQuesID;
            private int ParentQuesID;
            private int IsDifficult;
            private int IsSelect;
            private int UsageFrequency;
            private int IsCollect;

            public String getVideoPath() {
                return VideoPath;
            }

            public void setVideoPath(String VideoPath) {
                this.VideoPath = VideoPath;
            }

            public String getAudioPath() {
                return AudioPath;
            }

            public void setAudioPath(String AudioPath) {
                this.AudioPath = AudioPath;
            }

            public void setHasChildQues(int HasChildQues) {
                this.HasChildQues = HasChildQues;
            }

            public void setQuesID(int QuesID) {
                this.QuesID = QuesID;
            }

            public void setQuesType(String QuesType) {
                this.QuesType = QuesType;
            }

            public void setOption(OptionEntity Option) {
                this.Option = Option;
            }

            public void setDiffName(Object DiffName) {
                this.DiffName = DiffName;
            }

            public void setUAnswer(Object UAnswer) {
                this.UAnswer = UAnswer;
            }

            public void setPoint(double Point) {
                this.Point = Point;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public void setQuesBody(String QuesBody) {
                this.QuesBody = QuesBody;
            }

            public void setQuesParse(String QuesParse) {
                this.QuesParse = QuesParse;
            }

            public void setOrderNumber(int OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public void setQuesTypeID(int QuesTypeID) {
                this.QuesTypeID = QuesTypeID;
            }

            public void setTypeId(Object TypeId) {
                this.TypeId = TypeId;
            }

            public void setTypeName(Object TypeName) {
                this.TypeName = TypeName;
            }

            public void setQuesAnswer(String QuesAnswer) {
                this.QuesAnswer = QuesAnswer;
            }

            public void setChildQues(List<ChildQuesEntity> ChildQues) {
                this.ChildQues = ChildQues;
            }

            public void setDiff(int Diff) {
                this.Diff = Diff;
            }

            public void setOriginalQuesID(long OriginalQuesID) {
                this.OriginalQuesID = OriginalQuesID;
            }

            public void setParentQuesID(int ParentQuesID) {
                this.ParentQuesID = ParentQuesID;
            }

            public void setIsDifficult(int IsDifficult) {
                this.IsDifficult = IsDifficult;
            }

            public void setIsSelect(int IsSelect) {
                this.IsSelect = IsSelect;
            }

            public void setUsageFrequency(int UsageFrequency) {
                this.UsageFrequency = UsageFrequency;
            }

            public void setIsCollect(int IsCollect) {
                this.IsCollect = IsCollect;
            }

            public int getIsSelect() {
                return IsSelect;
            }

            public int getHasChildQues() {
                return HasChildQues;
            }

            public int getQuesID() {
                return QuesID;
            }

            public String getQuesType() {
                return QuesType;
            }

            public OptionEntity getOption() {
                return Option;
            }

            public Object getDiffName() {
                return DiffName;
            }

            public Object getUAnswer() {
                return UAnswer;
            }

            public double getPoint() {
                return Point;
            }

            public String getDescription() {
                return Description;
            }

            public String getQuesBody() {
                return QuesBody;
            }

            public String getQuesParse() {
                return QuesParse;
            }

            public int getOrderNumber() {
                return OrderNumber;
            }

            public int getQuesTypeID() {
                return QuesTypeID;
            }

            public Object getTypeId() {
                return TypeId;
            }

            public Object getTypeName() {
                return TypeName;
            }

            public String getQuesAnswer() {
                return QuesAnswer;
            }

            /**
             * Returns the stored list typed as List<?>, so elements come out as Object and must be
             * cast to ChildQuesEntity before their getters can be called.
             */
            public List<?> getChildQues() {
                return ChildQues;
            }

            public int getDiff() {
                return Diff;
            }

            public long getOriginalQuesID() {
                return OriginalQuesID;
            }

            public int getParentQuesID() {
                return ParentQuesID;
            }

            public int getIsDifficult() {
                return IsDifficult;
            }

            public int getUsageFrequency() {
                return UsageFrequency;
            }

            public int getIsCollect() {
                return IsCollect;
            }

            /**
             * The parameter is the lower-case score, so the bare Score on the left can only name
             * the field and no this. prefix is needed.
             */
            public void setScore(double score) {
                Score = score;
            }

            public double getScore() {
                return Score;
            }
        }
    }
}
