package com.callalio.hzhomework.teachers.bean;

import java.util.List;

/**
 * Holds a question count and a list of questions. QuesNum is kept separately from the list, and
 * nothing here makes it equal DtoExtQues.size().
 */
public class GetMDMQuesResult$DataEntity {

    private int QuesNum;
    private List<QuesDataBean> DtoExtQues;
    /**
     * Back-reference to the owning result, fixed at construction and never read here.
     */
    final GetMDMQuesResult result;

    public GetMDMQuesResult$DataEntity(GetMDMQuesResult result) {
        this.result = result;
    }

    public void setQuesNum(int QuesNum) {
        this.QuesNum = QuesNum;
    }

    public void setDtoExtQues(List<QuesDataBean> DtoExtQues) {
        this.DtoExtQues = DtoExtQues;
    }

    public int getQuesNum() {
        return QuesNum;
    }

    public List<QuesDataBean> getDtoExtQues() {
        return DtoExtQues;
    }
}
