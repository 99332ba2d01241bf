package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of the appraise-homework result: one homework's id and name, image answers and its
 * question tree. Either list may be null, so callers should guard before iterating.
 */
public class GetAppraiseHomeworkResult$DataEntity implements Serializable{

    private int TRHomeWorkID;
    private String TRHomeWorkName;
    /**
     * The field name is spelled ImgAnwers, and the getter and setter follow that spelling.
     * Renaming any of them changes the property name.
     */
    private List<String> ImgAnwers;
    private List<GetAppraiseHomeworkResult$DataEntity$QuestionEntity> Question;
    /**
     * Back-reference to the owning result, fixed at construction and never read here.
     */
    final GetAppraiseHomeworkResult result;

    public GetAppraiseHomeworkResult$DataEntity(GetAppraiseHomeworkResult result) {
        this.result = result;
    }

    public void setTRHomeWorkID(int TRHomeWorkID) {
        this.TRHomeWorkID = TRHomeWorkID;
    }

    public void setTRHomeWorkName(String TRHomeWorkName) {
        this.TRHomeWorkName = TRHomeWorkName;
    }

    public void setImgAnwers(List<String> ImgAnwers) {
        this.ImgAnwers = ImgAnwers;
    }

    public void setQuestion(List<GetAppraiseHomeworkResult$DataEntity$QuestionEntity> Question) {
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

    public List<GetAppraiseHomeworkResult$DataEntity$QuestionEntity> getQuestion() {
        return Question;
    }
}
