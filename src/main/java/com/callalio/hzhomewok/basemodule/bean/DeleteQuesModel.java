package com.callalio.hzhomewok.basemodule.bean;

import java.util.List;

/**
 * Which questions of a course to take out of the basket.
 */
public class DeleteQuesModel {
    private int courseId;
    /**
     * Ids of courseId's questions to take out of the basket, as strings.
     */
    private List<String> list;

    public DeleteQuesModel(int courseId, List<String> list) {
        this.courseId = courseId;
        this.list = list;
    }
}
