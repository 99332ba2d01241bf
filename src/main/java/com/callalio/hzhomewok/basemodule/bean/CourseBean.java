/*
 * Holds one course's id, name, ordinal, stage and subject id, along with a choosed flag for
 * whether the course is selected.
 */
package com.callalio.hzhomewok.basemodule.bean;

public class CourseBean {
    private int coursesId;
    private String cursesName;
    private int ordinal;
    private String stage;
    private int subjectId;
    /**
     * Not set by either constructor, so it starts false and changes only through setChoosed.
     */
    private boolean choosed;

    /**
     * Sets every field except choosed, which keeps its default of false.
     */
    public CourseBean(int coursesId, String cursesName, int ordinal, String stage, int subjectId) {
        this.coursesId = coursesId;
        this.cursesName = cursesName;
        this.ordinal = ordinal;
        this.stage = stage;
        this.subjectId = subjectId;
    }

    public CourseBean() {
    }

    public int getCoursesId() {
        return coursesId;
    }

    public String getCursesName() {
        return cursesName;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public String getStage() {
        return stage;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public void setCoursesId(int coursesId) {
        this.coursesId = coursesId;
    }

    public void setCursesName(String cursesName) {
        this.cursesName = cursesName;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
