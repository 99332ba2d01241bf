/*
 * Common view of a selectable filter option: a numeric id, a display name and a checked state.
 */
package com.callalio.hzhomework.teachers.bean;

public interface QuesFilter {

    int getId();

    String getName();

    boolean isChecked();

    void setChecked(boolean checked);

}
