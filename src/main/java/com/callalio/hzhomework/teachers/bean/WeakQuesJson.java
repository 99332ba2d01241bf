/*
 * Holds an int kpoint, a float rate and an int num, all three supplied together through the
 * constructor and each changeable later through its own setter.
 */
package com.callalio.hzhomework.teachers.bean;

public class WeakQuesJson {
    /**
     * This is the only constructor, so every instance starts with all three values given.
     */
    public WeakQuesJson(int kpoint, float rate, int num) {
        this.kpoint = kpoint;
        this.rate = rate;
        this.num = num;
    }

    private int kpoint;
    private int num;
    private float rate;

    public int getKpoint() {
        return kpoint;
    }

    public int getNum() {
        return num;
    }

    public float getRate() {
        return rate;
    }

    public void setKpoint(int kpoint) {
        this.kpoint = kpoint;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }
}
