package com.callalio.hzhomework.teachers.bean;

/**
 * A grade as a tab or a choice: its id, its name, its school level and whether it is the chosen
 * one; the grade grid's GradeAdapter shows it as it shows a GradeAddBean.
 */
public class GradeBean extends GradeAddBean {

    private String gradeLevel;

    public GradeBean(int gradeId, String gradeName) {
        // A bare grade has an empty level and is not chosen.
        this(gradeId, gradeName, "", false);
    }

    public GradeBean(int gradeId, String gradeName, String gradeLevel, boolean checked) {
        super(gradeId, gradeName);
        this.gradeLevel = gradeLevel;
        // The flag is set through setChecked because the field is private to GradeAddBean.
        setChecked(checked);
    }

    /**
     * The school level (junior or senior high school) that the grade belongs to.
     */
    public String getSubjectLevel() {
        return gradeLevel;
    }
}
