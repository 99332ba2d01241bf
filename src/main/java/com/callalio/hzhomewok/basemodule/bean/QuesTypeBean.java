/*
 * Holds one question type row with its id, name, course, parent and sort position, plus the screen
 * state checked and childTypeList. The five-argument constructor takes values in the QuesTypes
 * column order, which QuesTypeBeanDao.readEntity relies on.
 */
package com.callalio.hzhomewok.basemodule.bean;

import java.util.List;

/**
 * Question type of a course; a type with parentid 0 is a top-level type whose children the
 * screens load into childTypeList. checked and childTypeList are UI state and are not stored.
 */
public class QuesTypeBean {
    private int id;
    private String name;
    private int courseid;
    private int parentid;
    private int ordinal;
    private boolean checked;
    private List<QuesTypeBean> childTypeList;

    /**
     * Arguments follow column order Id, Name, CourseId, ParentId, Ordinal; checked starts false
     * and childTypeList starts null.
     */
    public QuesTypeBean(int id, String name, int courseid, int parentid, int ordinal) {
        this.id = id;
        this.name = name;
        this.courseid = courseid;
        this.parentid = parentid;
        this.ordinal = ordinal;
    }

    /**
     * Leaves every field at its default (0, null, false), to be filled through the setters.
     */
    public QuesTypeBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Null until setChildTypeList is called, so callers must check it before iterating.
     */
    public List<QuesTypeBean> getChildTypeList() {
        return childTypeList;
    }

    public void setChildTypeList(List<QuesTypeBean> childTypeList) {
        this.childTypeList = childTypeList;
    }
}
