/*
 * Represents one question classification as a QuesFilter: getId and getName return classifyId and
 * classifyName. The checked flag is set at construction and later changed through setChecked. No
 * other setters exist, so the id and name stay fixed.
 */
package com.callalio.hzhomework.teachers.bean;

public class QuesClassifyBean implements QuesFilter{

    private int classifyId;
    private String classifyName;
    private boolean checked;

    public QuesClassifyBean(int classifyId, String classifyName, boolean checked) {
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.checked = checked;
    }

    public int getId() {
        return classifyId;
    }

    public String getName() {
        return classifyName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
