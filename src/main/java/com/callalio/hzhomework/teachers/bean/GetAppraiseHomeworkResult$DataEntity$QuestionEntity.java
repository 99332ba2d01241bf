package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One question in an appraised homework. It may nest child questions of the same type, so the data
 * forms a tree that callers walk recursively.
 */
public class GetAppraiseHomeworkResult$DataEntity$QuestionEntity implements Serializable{

    private String QuesType;
    private String VideoPath;
    private String QuesAnswer;
    private int OrderNumber;
    /**
     * Child questions use this same class. Code that recurses into them needs a stop case: this
     * list is null or empty, or HasChildQues says there are none.
     */
    private List<GetAppraiseHomeworkResult$DataEntity$QuestionEntity> ChildQues;
    /**
     * Point and Score are floats, so fractional marks survive. Compare them with a tolerance
     * rather than ==.
     */
    private float Point;
    private String QuesBody;
    private float Score;
    private String UAnswer;
    /**
     * Kept as an int flag, not a boolean. The code never checks that it matches whether ChildQues
     * is actually populated.
     */
    private int HasChildQues;
    private int QuesID;
    private String QuesParse;
    private GetAppraiseHomeworkResult$DataEntity$QuestionEntity$OptionEntity Option;
    private int ParentQuesID;
    private int QuesTypeID;
    private String AudioPath;
    /**
     * Local flag only; no setter for the other fields touches it. It defaults to false until
     * setFinishEnterPoint is called, and it is serialized together with the rest of the object.
     */
    private boolean finishEnterPoint;
    /**
     * Back-reference to the owning data entity, fixed at construction and never read here.
     */
    final GetAppraiseHomeworkResult$DataEntity dataEntity;

    public GetAppraiseHomeworkResult$DataEntity$QuestionEntity(GetAppraiseHomeworkResult$DataEntity dataEntity) {
        this.dataEntity = dataEntity;
    }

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

    public void setChildQues(List<GetAppraiseHomeworkResult$DataEntity$QuestionEntity> ChildQues) {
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

    public void setOption(GetAppraiseHomeworkResult$DataEntity$QuestionEntity$OptionEntity Option) {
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

    public List<GetAppraiseHomeworkResult$DataEntity$QuestionEntity> getChildQues() {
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

    public GetAppraiseHomeworkResult$DataEntity$QuestionEntity$OptionEntity getOption() {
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

    /**
     * Reports only what was last set through setFinishEnterPoint. It does not work out the state
     * from Score or Point.
     */
    public boolean isFinishEnterPoint() {
        return finishEnterPoint;
    }

    public void setFinishEnterPoint(boolean finishEnterPoint) {
        this.finishEnterPoint = finishEnterPoint;
    }
}
