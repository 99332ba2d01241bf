/*
 * Adds one boolean Data value, false until set, to the inherited code and message fields.
 */
package com.callalio.hzhomework.teachers.bean.CommonBean;

public class BoolDataBean extends ResponseBaseBean {
    private boolean Data;

    public boolean isData() {
        return Data;
    }

    public void setData(boolean data) {
        Data = data;
    }
}
