package com.callalio.hzhomework.teachers.bean;

/**
 * A subject as a tab or a choice: its id, its name and whether it is the chosen one.
 */
public class SubjectBean {

    private int subjectId;
    private String subjectName;
    private boolean checked;

    /**
     * Starts unchecked.
     */
    public SubjectBean(int subjectId, String subjectName) {
        this(subjectId, subjectName, false);
    }

    public SubjectBean(int subjectId, String subjectName, boolean checked) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.checked = checked;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Setting one subject checked does not clear the others; keeping a single choice is the
     * caller's job.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The question bank of this subject at a school level: the subject's id for junior high
     * school, nine more for senior high school (a bank id modulo 9 gives the subject back).
     */
    public int getBankId(boolean isJuniorHighSchool) {
        // Example: subject 3 gives bank 3 for junior high and 12 for senior high. The id is not
        // range-checked.
        return isJuniorHighSchool ? subjectId : subjectId + 9;
    }
}
