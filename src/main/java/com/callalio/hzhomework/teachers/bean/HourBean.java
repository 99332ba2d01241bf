/*
 * Wraps an hour number so getShowMsg shows it as decimal text without zero padding: 7 gives "7".
 */
package com.callalio.hzhomework.teachers.bean;

public class HourBean implements DateTime{
    private int hour;

    public HourBean(int hour) {
        this.hour = hour;
    }

    @Override
    public String getShowMsg() {
        return String.valueOf(hour);
    }
}
