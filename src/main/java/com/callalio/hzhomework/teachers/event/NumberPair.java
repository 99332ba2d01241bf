/*
 * A mutable pair of an int count and a float ratio, both zero until set. Each setter and getter
 * touches only its own field.
 */
package com.callalio.hzhomework.teachers.event;

//放置一个数量（int）和一个比例（float）

public class NumberPair {

    private int count;
    private float ratio;

    public int getCount() {
        return count;
    }

    public float getRatio() {
        return ratio;
    }

    public void setCount(int count) {

        this.count = count;
    }

    public void setRatio(float ratio) {

        this.ratio = ratio;
    }

}
