package com.callalio.hzhomework.teachers.bean;

/**
 * A grade as a tab or a choice: its id, its name, its school level and whether it is the chosen
 * one.
 */
public class GradeBean {

    private int gradeId;
    private String gradeName;
    private String gradeLevel;
    private boolean checked;

    public GradeBean(int gradeId, String gradeName) {
        this(gradeId, gradeName, "", false);
    }

    public GradeBean(int gradeId, String gradeName, String gradeLevel, boolean checked) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
        this.gradeLevel = gradeLevel;
        this.checked = checked;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
