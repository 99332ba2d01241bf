package com.callalio.hzhomewok.basemodule.bean;

import java.util.List;

/**
 * The body of a question search by id: the question ids to leave out of the answer.
 */
public class SearchByIdModel {
    /**
     * Integer ids, unlike the string ids of DeleteQuesModel and QuesResumeResult.
     */
    private List<Integer> noQuesIdList;

    public SearchByIdModel(List<Integer> noQuesIdList) {
        this.noQuesIdList = noQuesIdList;
    }
}
