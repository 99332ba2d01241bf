package com.callalio.hzhomework.teachers.bean;

import java.io.Serializable;

/**
 * Holds up to seven option texts, labelled A to G. Any label that was never set stays null, so
 * callers must null-check before display.
 */
public class GetAppraiseHomeworkResult$DataEntity$QuestionEntity$OptionEntity implements Serializable{

    private String A;
    private String B;
    private String C;
    private String D;
    private String E;
    private String F;
    private String G;
    /**
     * Back-reference to the owning question, fixed at construction. It is final and never read in
     * this class.
     */
    final GetAppraiseHomeworkResult$DataEntity$QuestionEntity questionEntity;

    public GetAppraiseHomeworkResult$DataEntity$QuestionEntity$OptionEntity(GetAppraiseHomeworkResult$DataEntity$QuestionEntity questionEntity) {
        this.questionEntity = questionEntity;
    }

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
