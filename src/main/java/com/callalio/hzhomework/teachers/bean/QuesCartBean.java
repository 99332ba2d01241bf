/*
 * Maps one row of the ORMLite table QuesCart to the columns QuesId, QuesType and QuesDiff.
 * quesCount carries no DatabaseField annotation, so it is never stored or loaded and holds only
 * what a caller sets.
 */
package com.callalio.hzhomework.teachers.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Description: 试题篮题目
 */
@DatabaseTable(tableName = "QuesCart")
public class QuesCartBean {
    /**
     * ORMLite needs a no-argument constructor to build instances when it reads rows.
     */
    public QuesCartBean() {}

    public QuesCartBean(int quesId, String quesType, int quesDiff) {
        this.quesId = quesId;
        this.quesType = quesType;
        this.quesDiff = quesDiff;
    }

    @DatabaseField(columnName = "QuesId")
    private int quesId;    //题目id

    @DatabaseField(columnName = "QuesType")
    private String quesType;    //题目类型

    @DatabaseField(columnName = "QuesDiff")
    private int quesDiff;    //题目难度

    /**
     * Not persisted; stays 0 on objects read from the table until a caller sets it.
     */
    private long quesCount;

    public int getQuesId() {
        return quesId;
    }

    public void setQuesId(int quesId) {
        this.quesId = quesId;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public int getQuesDiff() {
        return quesDiff;
    }

    public void setQuesDiff(int quesDiff) {
        this.quesDiff = quesDiff;
    }

    public long getQuesCount() {
        return quesCount;
    }

    public void setQuesCount(long quesCount) {
        this.quesCount = quesCount;
    }
}
