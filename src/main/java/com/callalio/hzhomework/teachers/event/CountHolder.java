/*
 * Wraps one int count, which is set only by the constructor and read through a getter.
 */
package com.callalio.hzhomework.teachers.event;

// 放置单个count（int）

public class CountHolder {

    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {

        return count;
    }

}
