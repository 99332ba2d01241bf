/*
 * Formats and parses date strings with SimpleDateFormat in the device's default time zone. It also
 * turns a day-only deadline into a fixed time on the following day.
 */
package com.callalio.hzhomework.teachers.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static long parseDateTimeMillis(String dateStr) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr).getTime();
    }

    public static String formatDeadline(String deadline) {
        // The three offsets add 24 h, 9 h and 30 min to the parsed midnight, so a deadline day D
        // becomes 9:30 on day D+1, shown in the form "M月d日9点30".
        Long MIDNIGHT = 24 * 60 * 60 * 1000L;
        Long EIGHT = 9 * 60 * 60 * 1000L;
        Long HALF_HOUR = 30 * 60 * 1000L;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = dateFormat.parse(deadline);
            long time = date.getTime() + MIDNIGHT + EIGHT + HALF_HOUR;
            SimpleDateFormat sdf = new SimpleDateFormat("M月d日H点mm");
            Date d = new Date(time);
            return sdf.format(d);
        } catch (Exception e) {

            // Any parse failure yields an empty string instead of throwing.
            return "";
        }
    }

    public static long deadlineMillis(String deadline) {
        // Uses the same offsets as formatDeadline, so both methods give the same instant. A return
        // of 0 means the deadline could not be parsed.
        Long MIDNIGHT = 24 * 60 * 60 * 1000L;
        Long EIGHT = 9 * 60 * 60 * 1000L;
        Long HALF_HOUR = 30 * 60 * 1000L;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = dateFormat.parse(deadline);
            long time = date.getTime() + MIDNIGHT + EIGHT + HALF_HOUR;
            Date d = new Date(time);
            return d.getTime();
        } catch (Exception e) {

            return 0;
        }
    }

    public static String formatTimestamp(String timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The input is Unix seconds. A non-numeric string throws NumberFormatException.
        long millis = Long.valueOf(timestamp) * 1000L;
        return simpleDateFormat.format(new Date(millis));
    }

    public static long parseDateTimeSeconds(String dateStr) throws ParseException {
        // Integer division drops the milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr).getTime() / 1000;
    }
}
