/*
 * A mutable set of three ints with no constructor, so each one stays zero until its setter is
 * called. Each getter returns the last value set.
 */
package com.callalio.hzhomework.teachers.event;

// 放置三个int

public class IntTriple {
    private int first;
    private int second;
    private int third;

    public int getThird() {
        return third;
    }

    public int getFirst() {

        return first;
    }

    public int getSecond() {

        return second;
    }

    public void setThird(int third) {
        this.third = third;

    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
