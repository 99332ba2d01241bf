package com.callalio.hzhomework.teachers.bean;

/**
 * A subject as a tab or a choice: its id, its name and whether it is the chosen one.
 */
public class SubjectBean {

    private int subjectId;
    private String subjectName;
    private boolean checked;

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

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
