/*
 * Adds a single boolean Data value to the base response fields.
 */
package com.callalio.hzhomework.photosearch.base;

public class BoolDataBean extends ResponseBaseBean {

    private boolean Data;



    public boolean isData() {
        return Data;
    }

    public void setData(boolean data) {
        Data = data;
    }
}
