/*
 * Adds one int Data value, zero until set, to the inherited code and message fields.
 */
package com.callalio.hzhomework.teachers.bean.CommonBean;

public class IntDataBean extends ResponseBaseBean {
    private int Data;

    public int getData() {
        return Data;
    }

    public void setData(int data) {
        Data = data;
    }
}
