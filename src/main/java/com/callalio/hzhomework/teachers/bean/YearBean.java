/*
 * Represents a selectable year as a QuesFilter. The year number serves as the filter id, the year
 * name as its name, and a checked flag holds the selection state.
 */
package com.callalio.hzhomework.teachers.bean;

public class YearBean implements QuesFilter {

    private int year;
    private String yearName;
    private boolean checked;

    public YearBean() {
    }

    /**
     * getId and getYear return the same field, so changing the year also changes the filter id.
     */
    @Override
    public int getId() {
        return year;
    }

    @Override
    public String getName() {
        return yearName;
    }


    public int getYear() {
        return year;
    }

    public String getYearName() {
        return yearName;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Takes an Integer that is unboxed into the int field, so passing null throws
     * NullPointerException.
     */
    public void setYear(Integer year) {
        this.year = year;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public YearBean(int year, String yearName) {
        this.year = year;
        this.yearName = yearName;
    }

    public YearBean(int year, String yearName, boolean checked) {
        this.year = year;
        this.yearName = yearName;
        this.checked = checked;
    }

    /**
     * Leaves yearName null and checked false, so getName then returns null.
     */
    public YearBean(int year) {
        this.year = year;
    }

}
