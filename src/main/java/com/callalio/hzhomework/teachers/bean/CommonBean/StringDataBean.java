/*
 * Adds one String Data value, null until set, to the inherited code and message fields.
 */
package com.callalio.hzhomework.teachers.bean.CommonBean;

public class StringDataBean extends ResponseBaseBean {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
