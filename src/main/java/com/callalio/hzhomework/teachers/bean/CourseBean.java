/*
 * ORMLite mapping for the Courses table, with course id, course name, ordinal, stage and subject
 * id. It also has a choosed flag that exists only in memory and is used to mark a course as
 * selected.
 */
package com.callalio.hzhomework.teachers.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No field sets ORMLite's id option, so the table has no declared identity column here.
 */
@DatabaseTable(tableName = "Courses")
public class CourseBean {
    @DatabaseField(columnName = "CoursesID")
    private int coursesId; // 科目id
    @DatabaseField(columnName = "CoursesName")
    private String cursesName; // 科目Name
    @DatabaseField(columnName = "Ordinal")
    private int ordinal; // sort
    /**
     * Stage is kept as a plain string; no conversion happens in this class.
     */
    @DatabaseField(columnName = "Stage")
    private String stage; //级别
    @DatabaseField(columnName = "SubjectId")
    private int subjectId; // 学科id

    private boolean choosed;// java 内存，表明是否选中

    public int getCoursesId() {
        return coursesId;
    }

    public void setCoursesId(int coursesId) {
        this.coursesId = coursesId;
    }

    /**
     * The getter and setter keep the field's spelling, so they are getCursesName and
     * setCursesName.
     */
    public String getCursesName() {
        return cursesName;
    }

    public void setCursesName(String cursesName) {
        this.cursesName = cursesName;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
