/*
 * Holds one question page as plain fields: ids, type, body, answer, analysis, seven options,
 * scores, numbering, media paths and the marking state, plus a few values derived from them. The
 * analysis HTML feeds two helpers: one pulls out the last video's src and the other strips the
 * video tags, so the text and the video can be shown apart. The type string alone decides single
 * choice, multiple choice or, failing both, subjective. The marking flag starts false, so a new
 * instance counts as not yet entered until setFinishEnterPoint(true) is called.
 */
package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One question page of the question screens, flattened from a homework's sections: a question on
 * its own (bigQues), or a child of a parent question (parentId and the parent's fields set).
 * Serializable, because a replacement list goes back to the edit screen in an intent.
 */
public class QuesDetail implements Serializable {
    private int id;
    private int parentId;
    private String quesType;
    private int quesTypeId;
    private String parentQuesType;
    private int parentQuesTypeId;
    private String quesBody;
    private String parentQuesBody;
    private String quesAnswer;
    private String quesParse;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    private String optionF;
    private String optionG;
    /**
     * Both point and score are floats, so a fractional value such as 1.5 passes through without
     * rounding.
     */
    private float point;
    private float score;
    private float parentQuesScore;
    private int orderNumber;
    private int quesNumber;
    private int parentQuesNumber;
    private int parentQuesOrder;
    private boolean bigQues;
    private String audioPath;
    private String videoPath;
    private String content;
    private int contentNumber;
    private int diff;
    private String originalQuesId;
    private String parentOriginalQuesId;
    private String studentAnswer;
    /**
     * Read only through isNotEnterPoint, which inverts it; the default false makes a fresh page
     * count as still to mark.
     */
    private boolean finishEnterPoint;
    private String enterPointStudentName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public int getQuesTypeId() {
        return quesTypeId;
    }

    public void setQuesTypeId(int quesTypeId) {
        this.quesTypeId = quesTypeId;
    }

    public String getParentQuesType() {
        return parentQuesType;
    }

    public void setParentQuesType(String parentQuesType) {
        this.parentQuesType = parentQuesType;
    }

    public int getParentQuesTypeId() {
        return parentQuesTypeId;
    }

    public void setParentQuesTypeId(int parentQuesTypeId) {
        this.parentQuesTypeId = parentQuesTypeId;
    }

    public String getQuesBody() {
        return quesBody;
    }

    public void setQuesBody(String quesBody) {
        this.quesBody = quesBody;
    }

    public String getParentQuesBody() {
        return parentQuesBody;
    }

    public void setParentQuesBody(String parentQuesBody) {
        this.parentQuesBody = parentQuesBody;
    }

    public String getQuesAnswer() {
        return quesAnswer;
    }

    public void setQuesAnswer(String quesAnswer) {
        this.quesAnswer = quesAnswer;
    }

    public String getQuesParse() {
        return quesParse;
    }

    public void setQuesParse(String quesParse) {
        this.quesParse = quesParse;
    }

    /** The src of the last video tag in the analysis, or null when it has none. */
    public String getParseVideoURL() {
        // Starting at null means a null analysis, or one without a matching video tag, returns
        // null.
        String url = null;
        if (quesParse != null) {
            // The lazy gap runs from each "<video" to the nearest src="...", and the quoted value
            // must be non-empty. Example: the analysis <p>see</p><video src=" a.mp4 "></video>
            // yields "a.mp4". The dot does not match a line break, so a tag whose src is on a
            // later line is not found.
            Matcher matcher = Pattern.compile("<video.*?src=\"([^\"]+)\"").matcher(quesParse);
            // Each match overwrites the last, so with two video tags the second one's src is
            // returned.
            while (matcher.find()) {
                // Trimming drops spaces inside the quotes, as in the " a.mp4 " example.
                url = matcher.group(1).trim();
            }
        }
        return url;
    }

    /** The analysis with its video tags taken out ("" for none). */
    public String getQuesParseWithoutVideo() {
        // Each match runs from "<video" to the first "</video>" or "/>" after it, whichever comes
        // first. Example: a<video src="v.mp4"></video>b becomes "ab". A null analysis gives ""
        // rather than null, so the caller can show it directly.
        return quesParse == null ? "" : quesParse.replaceAll("<video.*?(</video>|/>)", "");
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public String getOptionF() {
        return optionF;
    }

    public void setOptionF(String optionF) {
        this.optionF = optionF;
    }

    public String getOptionG() {
        return optionG;
    }

    public void setOptionG(String optionG) {
        this.optionG = optionG;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getParentQuesScore() {
        return parentQuesScore;
    }

    public void setParentQuesScore(float parentQuesScore) {
        this.parentQuesScore = parentQuesScore;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getQuesNumber() {
        return quesNumber;
    }

    public void setQuesNumber(int quesNumber) {
        this.quesNumber = quesNumber;
    }

    public int getParentQuesNumber() {
        return parentQuesNumber;
    }

    public void setParentQuesNumber(int parentQuesNumber) {
        this.parentQuesNumber = parentQuesNumber;
    }

    public int getParentQuesOrder() {
        return parentQuesOrder;
    }

    public void setParentQuesOrder(int parentQuesOrder) {
        this.parentQuesOrder = parentQuesOrder;
    }

    public boolean isBigQues() {
        return bigQues;
    }

    public void setBigQues(boolean bigQues) {
        this.bigQues = bigQues;
    }

    /** A choice question with one answer: its type is a single choice or a plain choice. */
    public boolean isSingleChoice() {
        // A null type is false here and in isMultipleChoice, so it ends up subjective. The
        // single-choice text only has to appear somewhere in the type, but the plain choice type
        // has to match exactly.
        return quesType != null && (quesType.contains("单选") || quesType.equals("选择题"));
    }

    public boolean isMultipleChoice() {
        // Matched as a substring, so any type name that contains the multiple-choice text counts.
        return quesType != null && quesType.contains("多选");
    }

    public boolean isChooseQues() {
        // The union of the two checks; isSubjectiveQues is built on its negation.
        return isSingleChoice() || isMultipleChoice();
    }

    /** A question that is marked by hand: any that is not a choice question. */
    public boolean isSubjectiveQues() {
        // A null type, or one that neither choice check recognises, counts as subjective.
        return !isChooseQues();
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentNumber() {
        return contentNumber;
    }

    public void setContentNumber(int contentNumber) {
        this.contentNumber = contentNumber;
    }

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public String getOriginalQuesId() {
        return originalQuesId;
    }

    public void setOriginalQuesId(String originalQuesId) {
        this.originalQuesId = originalQuesId;
    }

    public String getParentOriginalQuesId() {
        return parentOriginalQuesId;
    }

    public void setParentOriginalQuesId(String parentOriginalQuesId) {
        this.parentOriginalQuesId = parentOriginalQuesId;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    /** No point has been entered for it yet in this marking. */
    public boolean isNotEnterPoint() {
        // Inverts the stored flag, so callers test for the pages that still need a point.
        return !finishEnterPoint;
    }

    public void setFinishEnterPoint(boolean finishEnterPoint) {
        this.finishEnterPoint = finishEnterPoint;
    }

    public String getEnterPointStudentName() {
        return enterPointStudentName;
    }

    public void setEnterPointStudentName(String enterPointStudentName) {
        this.enterPointStudentName = enterPointStudentName;
    }
}
