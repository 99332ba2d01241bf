/*
 * Holds one TextBookVersions row: its id, course, name, inUse flag and sort position.
 */
package com.callalio.hzhomewok.basemodule.bean;

/**
 * Textbook version (publisher edition) of a course; inUse is 1 for the versions the screens offer.
 */
public class TextBookVersionBean {
    private int id;
    private int courseId;
    private String name;
    /**
     * An int rather than a boolean, so it maps straight to the INTEGER NOT NULL InUse column.
     */
    private int inUse;
    private int ordinal;

    /**
     * Arguments follow column order Id, CourseId, Name, InUse, Ordinal, which
     * TextBookVersionBeanDao.readEntity relies on.
     */
    public TextBookVersionBean(int id, int courseId, String name, int inUse, int ordinal) {
        this.id = id;
        this.courseId = courseId;
        this.name = name;
        this.inUse = inUse;
        this.ordinal = ordinal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getInUse() {
        return inUse;
    }

    public void setInUse(int inUse) {
        this.inUse = inUse;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }
}
