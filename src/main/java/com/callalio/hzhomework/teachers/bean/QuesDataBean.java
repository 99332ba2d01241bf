/*
 * Holds one question for display: its body, options A to G, answer, parse text and nested child
 * questions, and builds HTML strings from them. getFullQuesContent joins the body with each
 * non-blank option and, when HasChildQues is 1, with every child's numbered body and options;
 * getFullQuesParse does the same for answers and parses. getQuesParse strips <video>...</video>
 * blocks from the parse while the stored field keeps them, so getParseVideoURL can still pull a
 * video src out of the same text. The two inner classes are non-static, so each OptionEntity and
 * ChildQuesEntity instance holds a reference to an enclosing QuesDataBean, and serializing one
 * also serializes that outer bean. As a MultiItemEntity, every instance reports view type 0.
 */
package com.callalio.hzhomework.teachers.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Java serialization of a bean also walks Option and ChildQues, so the List assigned to ChildQues
 * must itself be serializable for writeObject to succeed.
 */
public class QuesDataBean implements MultiItemEntity, Serializable {

    private int IsSelect;          //是否选中
    private int QuesID;
    private String QuesType;        //题型
    private int QuesTypeID;        //题型id
    private String Description;
    /**
     * Stored as long, unlike the int QuesID and ParentQuesID, so it must not be narrowed into
     * those fields without a range check.
     */
    private long OriginalQuesID;    //题目id
    private String DiffName;        //难度
    private int Diff;
    private int Score;              //分值
    private int Point;
    private int OrderNumber;        //题号
    private String UAnswer;
    private String QuesParse;       //解析
    private String QuesAnswer;      //答案
    private String QuesBody;        //题目
    private String AudioPath;       //音频
    private String VideoPath;       //视频
    private int UsageFrequency;     //使用次数
    private int IsDifficult;        //是否是易错题
    /**
     * getFullQuesContent dereferences this with no null check, so it must be set before that call;
     * an OptionEntity whose letters are all null or blank adds no option lines.
     */
    private OptionEntity Option;    //选项内容
    private int ParentQuesID;       //父id
    /**
     * Only the value 1 makes getFullQuesContent and getFullQuesParse walk ChildQues; any other
     * value, such as 2, is treated like 0 even when ChildQues is filled.
     */
    private int HasChildQues;       //是否有子题
    private int IsCollect;          //是否收藏
    private List<ChildQuesEntity> ChildQues;//子题
    private boolean AddToCart;      //是否已经添加到题框

    /**
     * Written only by getParseVideoURL in this class, which never resets it; it starts as null and
     * afterwards keeps the last src that was found.
     */
    private String parseVideoURL;//解析视频地址

    /**
     * Scans QuesParse for each <video ... src="..."> tag and keeps only the last src found,
     * trimmed; for '<video src=" a.mp4"></video><video src="b.mp4">' it returns 'b.mp4'. Because
     * '.' does not match line breaks without DOTALL, a src that sits on a later line than '<video'
     * is not found. With no match, the field's earlier value comes back unchanged, which is null
     * until some call has matched; a null QuesParse throws NullPointerException.
     */
    public String getParseVideoURL() {
        //匹配解析中的视频地址
        Pattern pattern = Pattern.compile("<video.*?src=\"([^\"]+)\"");
        Matcher matcher = pattern.matcher(QuesParse);
        // Each find resumes after the previous match, so the field is overwritten once per tag
        // rather than accumulated.
        while (matcher.find()) {
            //trim()是去掉首尾空格
            parseVideoURL = matcher.group(1).trim();
        }
        return parseVideoURL;
    }

    /**
     * Builds one HTML string: QuesBody, then each option from A to G whose text is non-null and
     * not blank after trimming, written as the letter, two non-breaking spaces, the untrimmed text
     * and a <br />. No separator follows the body. Example: body 'Q', A='1', B='  ', C='3' gives
     * 'QA&nbsp;&nbsp;1<br />C&nbsp;&nbsp;3<br />'; B is dropped but C keeps its own letter, so the
     * letters stay tied to their option fields.
     */
    public String getFullQuesContent() {
        StringBuilder builder = new StringBuilder();
        ChildQuesEntity entity;
        builder.append(getQuesBody());
        // getOption() is called with no null check here and in each option test below, so a bean
        // whose Option is null throws NullPointerException before anything is returned.
        if (getOption().getA() != null && !"".equals(getOption().getA().trim())) {
            String optionA = getOption().getA();
            builder.append("A")
                    .append("&nbsp;&nbsp;")
                    .append(optionA)
                    .append("<br />");
        }
        if (getOption().getB() != null && !"".equals(getOption().getB().trim())) {
            String optionB = getOption().getB();
            builder.append("B")
                    .append("&nbsp;&nbsp;")
                    .append(optionB)
                    .append("<br />");
        }
        if (getOption().getC() != null && !"".equals(getOption().getC().trim())) {
            String optionC = getOption().getC();
            builder.append("C")
                    .append("&nbsp;&nbsp;")
                    .append(optionC)
                    .append("<br />");
        }
        if (getOption().getD() != null && !"".equals(getOption().getD().trim())) {
            String optionD = getOption().getD();
            builder.append("D")
                    .append("&nbsp;&nbsp;")
                    .append(optionD)
                    .append("<br />");
        }
        if (getOption().getE() != null && !"".equals(getOption().getE().trim())) {
            String optionE = getOption().getE();
            builder.append("E")
                    .append("&nbsp;&nbsp;")
                    .append(optionE)
                    .append("<br />");
        }
        if (getOption().getF() != null && !"".equals(getOption().getF().trim())) {
            String optionF = getOption().getF();
            builder.append("F")
                    .append("&nbsp;&nbsp;")
                    .append(optionF)
                    .append("<br />");
        }
        if (getOption().getG() != null && !"".equals(getOption().getG().trim())) {
            String optionG = getOption().getG();
            builder.append("G")
                    .append("&nbsp;&nbsp;")
                    .append(optionG)
                    .append("<br />");
        }
        // Children are appended only when the flag is exactly 1 and the list exists. Each child is
        // numbered from 1 by its list position, not by its OrderNumber, so three children yield
        // (1), (2), (3) in list order. A child's body is followed by <br />, unlike the parent's,
        // and its options follow the same A to G rule.
        if (getHasChildQues() == 1 && getChildQues() != null) {
            for (int i = 0; i < getChildQues().size(); ++i) {
                entity = getChildQues().get(i);
                builder.append("(")
                        .append(i + 1)
                        .append(")")
                        .append(entity.getQuesBody())
                        .append("<br />");
                // Each child needs a non-null Option as well; a single child with a null Option
                // ends the whole call with NullPointerException.
                if (entity.getOption().getA() != null && !"".equals(entity.getOption().getA().trim())) {
                    String optionA = entity.getOption().getA();
                    builder.append("A")
                            .append("&nbsp;&nbsp;")
                            .append(optionA)
                            .append("<br />");
                }
                if (entity.getOption().getB() != null && !"".equals(entity.getOption().getB().trim())) {
                    String optionB = entity.getOption().getB();
                    builder.append("B")
                            .append("&nbsp;&nbsp;")
                            .append(optionB)
                            .append("<br />");
                }
                if (entity.getOption().getC() != null && !"".equals(entity.getOption().getC().trim())) {
                    String optionC = entity.getOption().getC();
                    builder.append("C")
                            .append("&nbsp;&nbsp;")
                            .append(optionC)
                            .append("<br />");
                }
                if (entity.getOption().getD() != null && !"".equals(entity.getOption().getD().trim())) {
                    String optionD = entity.getOption().getD();
                    builder.append("D")
                            .append("&nbsp;&nbsp;")
                            .append(optionD)
                            .append("<br />");
                }
                if (entity.getOption().getE() != null && !"".equals(entity.getOption().getE().trim())) {
                    String optionE = entity.getOption().getE();
                    builder.append("E")
                            .append("&nbsp;&nbsp;")
                            .append(optionE)
                            .append("<br />");
                }
                if (entity.getOption().getF() != null && !"".equals(entity.getOption().getF().trim())) {
                    String optionF = entity.getOption().getF();
                    builder.append("F")
                            .append("&nbsp;&nbsp;")
                            .append(optionF)
                            .append("<br />");
                }
                if (entity.getOption().getG() != null && !"".equals(entity.getOption().getG().trim())) {
                    String optionG = entity.getOption().getG();
                    builder.append("G")
                            .append("&nbsp;&nbsp;")
                            .append(optionG)
                            .append("<br />");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Builds the answer and parse HTML. With children (flag 1 and a non-null list), the parent's
     * own answer and parse are not used at all; child i adds '<br />【答案】i、&nbsp;answer<br
     * />【解析】parse<br />' with i counted from 1, so the second child starts with '【答案】2、'. A flag
     * of 1 with an empty list yields an empty string.
     */
    public String getFullQuesParse() {
        StringBuilder builder = new StringBuilder();
        ChildQuesEntity entity;
        if (getHasChildQues() == 1 && getChildQues() != null) {
            for (int i = 0; i < getChildQues().size(); ++i) {
                entity = getChildQues().get(i);
                // entity.getQuesParse() strips video blocks just as the parent's method does, and
                // it throws NullPointerException when that child's QuesParse is null.
                builder.append("<br />")
                        .append("【答案】")
                        .append(i + 1)
                        .append("、&nbsp;")
                        .append(entity.getQuesAnswer())
                        .append("<br />")
                        .append("【解析】")
                        .append(entity.getQuesParse())
                        .append("<br />");
            }
        } else {
            // Calls getQuesParse, which leaves out the video blocks of QuesParse. A null answer
            // is appended as the text "null" by StringBuilder.
            builder.append("<br />")
                    .append("【答案】")
                    .append(getQuesAnswer())
                    .append("<br />")
                    .append("【解析】")
                    .append(getQuesParse())
                    .append("<br />");
        }
        return builder.toString();
    }

    /**
     * Holds up to seven option texts, A to G, and returns them as stored; null or blank letters
     * are skipped by getFullQuesContent. As an inner class, it can only be created through an
     * enclosing QuesDataBean instance, as in bean.new OptionEntity().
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

            public void setG(String g) {
                G = g;
            }
        }

    /**
     * A child question with most of the parent's fields, but Score and Point are double here and
     * int in the parent. TypeName, TypeId, DiffName and UAnswer are typed Object, so callers get
     * whatever was assigned and must cast it. The child has its own ChildQues list and
     * HasChildQues flag, yet neither builder in the outer class descends past this first level.
     */
    public class ChildQuesEntity implements Serializable{

            private int IsSelect;
            private int QuesID;
            private int ParentQuesID;
            private String QuesType;
            private int QuesTypeID;
            private String Description;
            private long OriginalQuesID;
            private Object TypeName;
            private Object TypeId;
            private Object DiffName;
            private int Diff;
            private double Score;
            private double Point;
            private int OrderNumber;
            private Object UAnswer;
            private String QuesAnswer;
            private String QuesParse;
            private String QuesBody;
            private String AudioPath;
            private String VideoPath;
            private int UsageFrequency;
            private int IsDifficult;
            private OptionEntity Option;
            private int HasChildQues;
            private int IsCollect;
            private List<ChildQuesEntity> ChildQues;

            /**
             * Unlike the parent, this can be preset through setParseVideoURL. getParseVideoURL
             * returns the preset value when this child's QuesParse holds no video src and
             * overwrites it when one is found, with the same last-match and null rules as the
             * outer method.
             */
            private String parseVideoURL;//解析视频地址

            public String getParseVideoURL() {
                //匹配解析中的视频地址
                Pattern pattern = Pattern.compile("<video.*?src=\"([^\"]+)\"");
                Matcher matcher = pattern.matcher(QuesParse);
                while (matcher.find()) {
                    //trim()是去掉首尾空格
                    parseVideoURL = matcher.group(1).trim();
                }
                return parseVideoURL;
            }

            public void setParseVideoURL(String parseVideoURL) {
                this.parseVideoURL = parseVideoURL;
            }

            public int getIsSelect() {
                return IsSelect;
            }

            public int getQuesID() {
                return QuesID;
            }

            public int getParentQuesID() {
                return ParentQuesID;
            }

            public String getQuesType() {
                return QuesType;
            }

            public int getQuesTypeID() {
                return QuesTypeID;
            }

            public String getDescription() {
                return Description;
            }

            public long getOriginalQuesID() {
                return OriginalQuesID;
            }

            public Object getTypeName() {
                return TypeName;
            }

            public Object getTypeId() {
                return TypeId;
            }

            public Object getDiffName() {
                return DiffName;
            }

            public int getDiff() {
                return Diff;
            }

            public double getScore() {
                return Score;
            }

            public double getPoint() {
                return Point;
            }

            public int getOrderNumber() {
                return OrderNumber;
            }

            public Object getUAnswer() {
                return UAnswer;
            }

            public String getQuesAnswer() {
                return QuesAnswer;
            }

            /**
             * Same stripping as the outer getQuesParse; the stored parse keeps its video blocks.
             */
            public String getQuesParse() {
                //去掉解析中的视频
                Pattern pattern = Pattern.compile("<video.*?</video>");
                Matcher matcher = pattern.matcher(QuesParse);
                String parse = QuesParse;
                while (matcher.find()) {
                    parse = parse.replace(matcher.group(), "");
                }
                return parse;
            }

            public String getQuesBody() {
                return QuesBody;
            }

            public String getVideoPath() {
                return VideoPath;
            }

            public String getAudioPath() {
                return AudioPath;
            }

            public int getUsageFrequency() {
                return UsageFrequency;
            }

            public int getIsDifficult() {
                return IsDifficult;
            }

            public OptionEntity getOption() {
                return Option;
            }

            public int getHasChildQues() {
                return HasChildQues;
            }

            public int getIsCollect() {
                return IsCollect;
            }

            /**
             * Declared as List<?> although the field holds ChildQuesEntity items, so callers
             * receive elements as Object and must cast them, while setChildQues still takes a
             * typed list.
             */
            public List<?> getChildQues() {
                return ChildQues;
            }

            public void setIsSelect(int IsSelect) {
                this.IsSelect = IsSelect;
            }

            public void setQuesID(int QuesID) {
                this.QuesID = QuesID;
            }

            public void setParentQuesID(int ParentQuesID) {
                this.ParentQuesID = ParentQuesID;
            }

            public void setQuesType(String QuesType) {
                this.QuesType = QuesType;
            }

            public void setQuesTypeID(int QuesTypeID) {
                this.QuesTypeID = QuesTypeID;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public void setOriginalQuesID(long OriginalQuesID) {
                this.OriginalQuesID = OriginalQuesID;
            }

            public void setTypeName(Object TypeName) {
                this.TypeName = TypeName;
            }

            public void setTypeId(Object TypeId) {
                this.TypeId = TypeId;
            }

            public void setDiffName(Object DiffName) {
                this.DiffName = DiffName;
            }

            public void setDiff(int Diff) {
                this.Diff = Diff;
            }

            public void setScore(double Score) {
                this.Score = Score;
            }

            public void setPoint(double Point) {
                this.Point = Point;
            }

            public void setOrderNumber(int OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public void setUAnswer(Object UAnswer) {
                this.UAnswer = UAnswer;
            }

            public void setQuesAnswer(String QuesAnswer) {
                this.QuesAnswer = QuesAnswer;
            }

            public void setQuesParse(String QuesParse) {
                this.QuesParse = QuesParse;
            }

            public void setQuesBody(String QuesBody) {
                this.QuesBody = QuesBody;
            }

            public void setVideoPath(String VideoPath) {
                this.VideoPath = VideoPath;
            }

            public void setAudioPath(String AudioPath) {
                this.AudioPath = AudioPath;
            }

            public void setUsageFrequency(int UsageFrequency) {
                this.UsageFrequency = UsageFrequency;
            }

            public void setIsDifficult(int IsDifficult) {
                this.IsDifficult = IsDifficult;
            }

            public void setOption(OptionEntity Option) {
                this.Option = Option;
            }

            public void setHasChildQues(int HasChildQues) {
                this.HasChildQues = HasChildQues;
            }

            public void setIsCollect(int IsCollect) {
                this.IsCollect = IsCollect;
            }

            public void setChildQues(List<ChildQuesEntity> ChildQues) {
                this.ChildQues = ChildQues;
            }
        }

    /**
     * Returns 0 for every instance, so an adapter that reads MultiItemEntity types puts all
     * questions in a single view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes what
     * getFullQuesContent and getFullQuesParse render.
     */
    public List<ChildQuesEntity> getChildQues() {
        return ChildQues;
    }

    public void setChildQues(List<ChildQuesEntity> childQues) {
        ChildQues = childQues;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getDiff() {
        return Diff;
    }

    public void setDiff(int diff) {
        Diff = diff;
    }

    public String getDiffName() {
        return DiffName;
    }

    public void setDiffName(String diffName) {
        DiffName = diffName;
    }

    public int getHasChildQues() {
        return HasChildQues;
    }

    public void setHasChildQues(int hasChildQues) {
        HasChildQues = hasChildQues;
    }

    public int getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(int isCollect) {
        IsCollect = isCollect;
    }

    public int getIsDifficult() {
        return IsDifficult;
    }

    public void setIsDifficult(int isDifficult) {
        IsDifficult = isDifficult;
    }

    public int getIsSelect() {
        return IsSelect;
    }

    public void setIsSelect(int isSelect) {
        IsSelect = isSelect;
    }

    public OptionEntity getOption() {
        return Option;
    }

    public void setOption(OptionEntity option) {
        Option = option;
    }

    public int getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        OrderNumber = orderNumber;
    }

    public long getOriginalQuesID() {
        return OriginalQuesID;
    }

    public void setOriginalQuesID(long originalQuesID) {
        OriginalQuesID = originalQuesID;
    }

    public int getParentQuesID() {
        return ParentQuesID;
    }

    public void setParentQuesID(int parentQuesID) {
        ParentQuesID = parentQuesID;
    }

    /**
     * Whole-number value in the parent, whereas ChildQuesEntity.getPoint returns double; values
     * taken from the two levels have different types.
     */
    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public String getQuesAnswer() {
        return QuesAnswer;
    }

    public void setQuesAnswer(String quesAnswer) {
        QuesAnswer = quesAnswer;
    }

    public String getQuesBody() {
        return QuesBody;
    }

    public void setQuesBody(String quesBody) {
        QuesBody = quesBody;
    }

    public int getQuesID() {
        return QuesID;
    }

    public void setQuesID(int quesID) {
        QuesID = quesID;
    }

    /**
     * Returns QuesParse without its <video>...</video> blocks; the field keeps them, so
     * getParseVideoURL still finds the video src.
     */
    public String getQuesParse() {
        //去掉解析中的视频
        Pattern pattern = Pattern.compile("<video.*?</video>");
        // Throws NullPointerException when QuesParse is null. The loop keeps searching the
        // original text while it rewrites the copy, and String.replace removes every copy of a
        // matched block at once, so repeated identical blocks are handled by the first replace.
        Matcher matcher = pattern.matcher(QuesParse);
        String parse = QuesParse;
        while (matcher.find()) {
            parse = parse.replace(matcher.group(), "");
        }
        return parse;
    }

    /**
     * Setting a new parse does not clear parseVideoURL, so if the new text has no video,
     * getParseVideoURL still returns the src found in the earlier text.
     */
    public void setQuesParse(String quesParse) {
        QuesParse = quesParse;
    }

    public String getQuesType() {
        return QuesType;
    }

    public void setQuesType(String quesType) {
        QuesType = quesType;
    }

    public int getQuesTypeID() {
        return QuesTypeID;
    }

    public void setQuesTypeID(int quesTypeID) {
        QuesTypeID = quesTypeID;
    }

    /**
     * Whole-number score in the parent, while ChildQuesEntity.getScore returns double, so a
     * fractional child score such as 2.5 has no exact int counterpart here.
     */
    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    /**
     * String in the parent, whereas the child keeps UAnswer as Object, so copying a child's answer
     * into this setter requires a conversion.
     */
    public String getUAnswer() {
        return UAnswer;
    }

    public void setUAnswer(String uAnswer) {
        UAnswer = uAnswer;
    }

    public int getUsageFrequency() {
        return UsageFrequency;
    }

    public void setUsageFrequency(int usageFrequency) {
        UsageFrequency = usageFrequency;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public boolean isAddToCart() {
        return AddToCart;
    }

    public void setAddToCart(boolean addToCart) {
        AddToCart = addToCart;
    }
}
