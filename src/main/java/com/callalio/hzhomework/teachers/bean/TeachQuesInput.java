package com.callalio.hzhomework.teachers.bean;

/**
 * The score of one question of a teaching-book paper, as the save request sends it.
 */
public class TeachQuesInput {

    /**
     * All final and set once; order number and score go out as strings, not numbers.
     */
    private final String OrderNumber;
    private final int QuesId;
    private final int PId;
    private final String Score;

    public TeachQuesInput(String orderNumber, int quesId, int pId, String score) {
        OrderNumber = orderNumber;
        QuesId = quesId;
        PId = pId;
        Score = score;
    }
}
