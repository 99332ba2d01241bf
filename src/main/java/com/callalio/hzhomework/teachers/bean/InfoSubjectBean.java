package com.callalio.hzhomework.teachers.bean;

/**
 * One reading channel of the information grid: its icon, its name and the tag that names its
 * resource arrays.
 */
public class InfoSubjectBean {
    private int imgResourceId;
    private String subjectName;
    private String tag;

    /**
     * No setters: icon, name and tag are fixed once built, so a changed channel needs a new
     * object.
     */
    public InfoSubjectBean(int imgResourceId, String subjectName, String tag) {
        this.imgResourceId = imgResourceId;
        this.subjectName = subjectName;
        this.tag = tag;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTag() {
        return tag;
    }
}
