package com.callalio.hzhomework.teachers.bean;

/**
 * A day of the date wheel: month (0-based, as Calendar gives it), day and weekday, shown as
 * "9月2日 周一".
 */
public class DateBean implements DateTime {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private int year;
    private int month;
    private int dayOfMonth;
    /** Calendar.DAY_OF_WEEK: 1 is Sunday. */
    private int dayOfWeek;

    public DateBean(int year, int month, int dayOfMonth, int dayOfWeek) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.dayOfWeek = dayOfWeek;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    @Override
    public String getShowMsg() {
        // month is 0-based and dayOfWeek is 1-based from Sunday: month 8, day 2 and weekday 2 show
        // "9月2日 周一". A dayOfWeek outside 1–7 throws.
        return (month + 1) + "月" + dayOfMonth + "日 " + WEEK_DAYS[dayOfWeek - 1];
    }
}
