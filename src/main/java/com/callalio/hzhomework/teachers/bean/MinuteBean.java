/*
 * Wraps a minute number so getShowMsg shows it as decimal text without zero padding: 5 gives "5".
 */
package com.callalio.hzhomework.teachers.bean;

public class MinuteBean implements DateTime {
    private int minute;

    public MinuteBean(int minute) {
        this.minute = minute;
    }

    @Override
    public String getShowMsg() {
        return String.valueOf(minute);
    }
}
