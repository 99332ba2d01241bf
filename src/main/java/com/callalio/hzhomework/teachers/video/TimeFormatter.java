package com.callalio.hzhomework.teachers.video;

import java.util.Locale;

/**
 * A play position in milliseconds as minutes and seconds, e.g. 83000 as "01:23".
 */
public class TimeFormatter {

    public static String format(int millis) {
        // Negative positions show as 00:00; milliseconds are truncated, not rounded.
        int seconds = Math.max(0, millis) / 1000;
        // Minutes are not wrapped into hours: 6000000 ms shows as "100:00". Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
