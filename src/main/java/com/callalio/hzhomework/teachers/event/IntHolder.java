/*
 * Wraps one int value, which is set by the constructor and read back through getValue.
 */
package com.callalio.hzhomework.teachers.event;

// 放置单个int

public class IntHolder {

    public IntHolder(int value) {

        this.value = value;
    }

    private int value;

    public int getValue() {

        return value;
    }

}
