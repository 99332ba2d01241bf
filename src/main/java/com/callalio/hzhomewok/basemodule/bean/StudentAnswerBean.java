package com.callalio.hzhomewok.basemodule.bean;

/**
 * Row of the schema's StudentAnswers table; nothing in the app reads or writes its rows yet, so it
 * holds only its id.
 */
public class StudentAnswerBean {
    private int id;

    /**
     * StudentAnswerBeanDao.readEntity calls this; id is the table's only column.
     */
    public StudentAnswerBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
