package com.callalio.hzhomework.teachers.bean;

/**
 * A question difficulty as a filter choice: its id, its name and whether it is chosen.
 */
public class DiffLevelBean {
    private int diffId;
    private String diffName;
    /**
     * Only the chosen flag changes after construction, which lets a filter list move the choice.
     */
    private boolean checked;

    public DiffLevelBean(int diffId, String diffName, boolean checked) {
        this.diffId = diffId;
        this.diffName = diffName;
        this.checked = checked;
    }

    public int getDiffId() {
        return diffId;
    }

    public String getDiffName() {
        return diffName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
