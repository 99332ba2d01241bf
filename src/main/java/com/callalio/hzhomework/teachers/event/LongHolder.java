/*
 * Wraps one long named time, set by the constructor and read through getTime.
 */
package com.callalio.hzhomework.teachers.event;

// 放置单个long

public class LongHolder {

    public LongHolder(long time) {

        this.time = time;
    }

    private long time;

    public long getTime() {

        return time;
    }

}
