/*
 * Implements QuesFilter with plain fields: id and name are fixed at construction, and only checked
 * can change, through setChecked.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * Whether a question has a video, as a filter choice.
 */
public class HasVideoBean implements QuesFilter {
    private int id;
    private String name;
    private boolean checked;

    /**
     * The caller sets the starting choice, for example true for an option chosen by default.
     */
    public HasVideoBean(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
