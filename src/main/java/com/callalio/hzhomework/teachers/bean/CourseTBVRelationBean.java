/*
 * ORMLite mapping for the CourseTBVRelation table. Each row pairs a course id with a textbook
 * version id and adds the version name, a sort ordinal, the press, the stages and the grade
 * division as plain values. The mapping declares no id or unique option, so nothing here stops
 * several rows from sharing one CourseId or one version.
 */
package com.callalio.hzhomework.teachers.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CourseTBVRelation")
public class CourseTBVRelationBean {
    /**
     * Holds a course id as a plain int; CourseBean keeps course ids in its CoursesID column.
     */
    @DatabaseField(columnName = "CourseId")
    private int courseId;
    @DatabaseField(columnName = "TextBookVersionId")
    private int textBookVersionId;
    @DatabaseField(columnName = "TextBookVersionName")
    private String textBookVersionName;
    /**
     * Sort key taken as stored; this class does no ordering itself.
     */
    @DatabaseField(columnName = "Ordinal")
    private int ordinal;// 排序
    @DatabaseField(columnName = "Press")
    private String press;// 出版社
    /**
     * Kept as one raw string; any list inside it is not split here.
     */
    @DatabaseField(columnName = "Stages")
    private String stages;// 哪个学段
    /**
     * Stored as raw text and returned unchanged by its getter.
     */
    @DatabaseField(columnName = "GradeDivision")
    private String gradeDivision;// 年级划分

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getTextBookVersionId() {
        return textBookVersionId;
    }

    public void setTextBookVersionId(int textBookVersionId) {
        this.textBookVersionId = textBookVersionId;
    }

    public String getTextBookVersionName() {
        return textBookVersionName;
    }

    public void setTextBookVersionName(String textBookVersionName) {
        this.textBookVersionName = textBookVersionName;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public String getPress() {
        return press;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public String getStages() {
        return stages;
    }

    public void setStages(String stages) {
        this.stages = stages;
    }

    public String getGradeDivision() {
        return gradeDivision;
    }

    public void setGradeDivision(String gradeDivision) {
        this.gradeDivision = gradeDivision;
    }
}
