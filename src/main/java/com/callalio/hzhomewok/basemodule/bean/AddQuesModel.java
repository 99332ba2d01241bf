/*
 * Holds a course id and a list of strings for a request, plus a device field that starts as
 * "android".
 */
package com.callalio.hzhomewok.basemodule.bean;

import java.util.List;

public class AddQuesModel {
    private int courseId;
    private List<String> list;
    /**
     * Neither constructor sets this, so it stays "android" unless setDevice is called.
     */
    private String device = "android";

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getList.
     */
    public AddQuesModel(int courseId, List<String> list) {
        this.courseId = courseId;
        this.list = list;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getDevice() {
        return device;
    }

    public List<String> getList() {
        return list;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
