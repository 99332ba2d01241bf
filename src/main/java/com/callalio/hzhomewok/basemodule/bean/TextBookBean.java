/*
 * Holds one TextBooks row: its id, course, textbook version, volume name and sort position.
 */
package com.callalio.hzhomewok.basemodule.bean;

/**
 * Textbook (volume) of one course and textbook version.
 */
public class TextBookBean {
    private int id;
    private int courseId;
    private int versionId;
    /**
     * Volume is the only field that may be null, matching the only nullable column.
     */
    private String volume;
    private int ordinal;

    /**
     * Arguments follow the TextBooks column order Id, CourseId, VersionId, Volume, Ordinal, which
     * TextBookBeanDao.readEntity relies on. There is no no-argument constructor, so every instance
     * is built with all five values.
     */
    public TextBookBean(int id, int courseId, int versionId, String volume, int ordinal) {
        this.id = id;
        this.courseId = courseId;
        this.versionId = versionId;
        this.volume = volume;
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

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }
}
