/*
 * Holds one question's full record from a service and turns it into an HTML fragment for display.
 * DataBean carries the body, answer and parse text, up to seven options in OptionBean, scoring and
 * usage statistics, and a ChildQues list of nested DataBean objects. getQuesContent builds the
 * fragment: for the question and then for each direct child, it writes a localized heading and the
 * body, then the options, then a heading and the answer, then a heading and the parse. Each piece
 * ends with "<br />", and each option line starts with "&nbsp;". DataBean and OptionBean implement
 * Serializable, while the outer GetQuesBodyResult does not.
 */
package com.callalio.hzhomework.teachers.bean;

import android.content.Context;

import com.callalio.hzhomework.teachers.R;

import java.io.Serializable;
import java.util.List;

public class GetQuesBodyResult {

    /**
     * The wrapper fields are stored as received, and nothing here checks Code or BussCode before
     * Data is used.
     */
    private int BussCode;
    private int Code;
    private DataBean Data;
    private String Message;

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setBussCode(int bussCode) {
        BussCode = bussCode;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }


    /**
     * DataBean is static, so a question record can exist and be serialized apart from the wrapper
     * that delivered it.
     */
    public static class DataBean implements Serializable {
        /**
         * The output of getQuesContent is HTML text, so these markup strings provide the
         * indentation and line breaks. A plain newline would not separate lines there.
         */
        private final String SPACE = "&nbsp;";
        private final String BR = "<br />";

        private String QuesType;
        private double ErrorRate;
        /**
         * These fields have type Object, so Java serialization of a DataBean succeeds only if
         * whatever object is stored in them at run time is itself serializable.
         */
        private Object UAnswer;
        private int Diff;
        private int QuesTypeID;
        /**
         * HasChildQues is an int stored as given. getQuesContent ignores it and looks at ChildQues
         * directly, so the two can disagree without changing the output.
         */
        private int HasChildQues;
        private String DiffName;
        private OptionBean Option;
        private int HomeWorkID;
        private String QuesBody;
        /**
         * IsSelect, IsCollect and IsDifficult are ints rather than booleans, so their values pass
         * through unchanged and are not limited to 0 and 1.
         */
        private int IsSelect;
        private int ParentQuesID;
        /**
         * OriginalQuesID is a long while QuesID and ParentQuesID are ints.
         */
        private long OriginalQuesID;
        private Object AudioPath;
        private double Score;
        private int PaperYear;
        private String VideoIds;
        private int OrderNumber;
        private int IsCollect;
        private int QuesID;
        private String QuesAnswer;
        private int IsDifficult;
        private int UsageFrequency;
        private double CorrectRate;
        private double Point;
        private Object VideoPath;
        private Object Description;
        private String QuesParse;
        /**
         * ChildQues uses the DataBean type itself, so a child may carry its own children.
         * getQuesContent renders only the first level below the question.
         */
        private List<DataBean> ChildQues;

        /**
         * The Context is used only to look up the three heading strings. String concatenation
         * turns a null body, answer or parse into the text "null" in the output rather than
         * failing. The result is built in a StringBuffer and returned as one string.
         */
        public String getQuesContent(Context context) {
            StringBuffer sb = new StringBuffer();
            sb.append(context.getString(R.string.ques_body) + BR);
            sb.append(this.getQuesBody() + BR);
            appendQuesOption(sb, this);
            sb.append(context.getString(R.string.ques_answer) + BR);
            sb.append(this.getQuesAnswer() + BR);
            sb.append(context.getString(R.string.ques_parse) + BR);
            sb.append(this.getQuesParse() + BR);

            // A null or empty ChildQues skips the loop. Otherwise each child's block follows the
            // parent's parse in list order. For a question with two children the output holds
            // three blocks: the parent first, then each child.
            if (this.getChildQues() != null && !this.getChildQues().isEmpty()) {
                for (GetQuesBodyResult.DataBean quesBean : this.getChildQues()) {
                    // Each child block repeats the same three headings, so the output does not
                    // mark which block is a child.
                    sb.append(context.getString(R.string.ques_body) + BR);
                    sb.append(quesBean.getQuesBody() + BR);
                    appendQuesOption(sb, quesBean);
                    sb.append(context.getString(R.string.ques_answer) + BR);
                    sb.append(quesBean.getQuesAnswer() + BR);
                    sb.append(context.getString(R.string.ques_parse) + BR);
                    sb.append(quesBean.getQuesParse() + BR);
                }
            }
            return sb.toString();
        }

        /**
         * The helper takes the question as a parameter so the same code serves both the parent and
         * each child. If Option is null, nothing is appended. Otherwise the letters are checked in
         * the fixed order A to G.
         */
        private void appendQuesOption(StringBuffer sb, DataBean quesBean) {
            if (quesBean.getOption() != null) {
                OptionBean option = quesBean.getOption();
                // A letter is skipped when its text is null, empty or only whitespace, and text
                // that passes is appended untrimmed. With A "1", B "  " and C "3", the output is
                // "&nbsp;A: 1<br />&nbsp;C: 3<br />", and B is left out.
                if (option.getA() != null && !option.getA().trim().equals("")) {
                    sb.append(SPACE);
                    sb.append("A: ");
                    sb.append(option.getA());
                    sb.append(BR);
                }
                if (option.getB() != null && !option.getB().trim().equals("")) {
                    sb.append(SPACE);
                    sb.append("B: ");
                    sb.append(option.getB());
                    sb.append(BR);
                }
                if (option.getC() != null && !option.getC().trim().equals("")) {
                    sb.append(SPACE);
                    sb.append("C: ");
                    sb.append(option.getC());
                    sb.append(BR);
                }
                if (option.getD() != null && !option.getD().trim().equals("")) {
                    sb.append(SPACE);
                    sb.append("D: ");
                    sb.append(option.getD());
                    sb.append(BR);
                }
                if (option.getE() != null && !option.getE().trim().equals("")) {
                    sb.append(SPACE);
                    sb.append("E: ");
                    sb.append(option.getE());
                    sb.append(BR);
                }
                if (option.getF() != null && !option.getF().trim().equals("")) {
                    sb.append(SPACE);
                    sb.append("F: ");
                    sb.append(option.getF());
                    sb.append(BR);
                }
                if (option.getG() != null && !option.getG().trim().equals("")) {
                    sb.append(SPACE);
                    sb.append("G: ");
                    sb.append(option.getG());
                    sb.append(BR);
                }
            }
        }

        public String getQuesType() {
            return QuesType;
        }

        public double getErrorRate() {
            return ErrorRate;
        }

        public Object getUAnswer() {
            return UAnswer;
        }

        public int getDiff() {
            return Diff;
        }

        public int getQuesTypeID() {
            return QuesTypeID;
        }

        public int getHasChildQues() {
            return HasChildQues;
        }

        public String getDiffName() {
            return DiffName;
        }

        public OptionBean getOption() {
            return Option;
        }

        public int getHomeWorkID() {
            return HomeWorkID;
        }

        public String getQuesBody() {
            return QuesBody;
        }

        public int getIsSelect() {
            return IsSelect;
        }

        public int getParentQuesID() {
            return ParentQuesID;
        }

        public long getOriginalQuesID() {
            return OriginalQuesID;
        }

        public Object getAudioPath() {
            return AudioPath;
        }

        public double getScore() {
            return Score;
        }

        public int getPaperYear() {
            return PaperYear;
        }

        public String getVideoIds() {
            return VideoIds;
        }

        public int getOrderNumber() {
            return OrderNumber;
        }

        public int getIsCollect() {
            return IsCollect;
        }

        public int getQuesID() {
            return QuesID;
        }

        public String getQuesAnswer() {
            return QuesAnswer;
        }

        public int getIsDifficult() {
            return IsDifficult;
        }

        public int getUsageFrequency() {
            return UsageFrequency;
        }

        public double getCorrectRate() {
            return CorrectRate;
        }

        public double getPoint() {
            return Point;
        }

        public Object getVideoPath() {
            return VideoPath;
        }

        public Object getDescription() {
            return Description;
        }

        public String getQuesParse() {
            return QuesParse;
        }

        public List<DataBean> getChildQues() {
            return ChildQues;
        }

        public void setQuesType(String QuesType) {
            this.QuesType = QuesType;
        }

        public void setErrorRate(double ErrorRate) {
            this.ErrorRate = ErrorRate;
        }

        public void setUAnswer(Object UAnswer) {
            this.UAnswer = UAnswer;
        }

        public void setDiff(int Diff) {
            this.Diff = Diff;
        }

        public void setQuesTypeID(int QuesTypeID) {
            this.QuesTypeID = QuesTypeID;
        }

        public void setHasChildQues(int HasChildQues) {
            this.HasChildQues = HasChildQues;
        }

        public void setDiffName(String DiffName) {
            this.DiffName = DiffName;
        }

        public void setOption(OptionBean Option) {
            this.Option = Option;
        }

        public void setHomeWorkID(int HomeWorkID) {
            this.HomeWorkID = HomeWorkID;
        }

        public void setQuesBody(String QuesBody) {
            this.QuesBody = QuesBody;
        }

        public void setIsSelect(int IsSelect) {
            this.IsSelect = IsSelect;
        }

        public void setParentQuesID(int ParentQuesID) {
            this.ParentQuesID = ParentQuesID;
        }

        public void setOriginalQuesID(long OriginalQuesID) {
            this.OriginalQuesID = OriginalQuesID;
        }

        public void setAudioPath(Object AudioPath) {
            this.AudioPath = AudioPath;
        }

        public void setScore(double Score) {
            this.Score = Score;
        }

        public void setPaperYear(int PaperYear) {
            this.PaperYear = PaperYear;
        }

        public void setVideoIds(String VideoIds) {
            this.VideoIds = VideoIds;
        }

        public void setOrderNumber(int OrderNumber) {
            this.OrderNumber = OrderNumber;
        }

        public void setIsCollect(int IsCollect) {
            this.IsCollect = IsCollect;
        }

        public void setQuesID(int QuesID) {
            this.QuesID = QuesID;
        }

        public void setQuesAnswer(String QuesAnswer) {
            this.QuesAnswer = QuesAnswer;
        }

        public void setIsDifficult(int IsDifficult) {
            this.IsDifficult = IsDifficult;
        }

        public void setUsageFrequency(int UsageFrequency) {
            this.UsageFrequency = UsageFrequency;
        }

        public void setCorrectRate(double CorrectRate) {
            this.CorrectRate = CorrectRate;
        }

        public void setPoint(double Point) {
            this.Point = Point;
        }

        public void setVideoPath(Object VideoPath) {
            this.VideoPath = VideoPath;
        }

        public void setDescription(Object Description) {
            this.Description = Description;
        }

        public void setQuesParse(String QuesParse) {
            this.QuesParse = QuesParse;
        }

        public void setChildQues(List<DataBean> ChildQues) {
            this.ChildQues = ChildQues;
        }

        /**
         * OptionBean has exactly seven fixed option slots, A to G, so a question with an eighth
         * option cannot be represented. appendQuesOption reads the slots in letter order.
         */
        public static class OptionBean implements Serializable {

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
        }
    }
}
