/*
 * Response bean that adds one list of strings, held in Data, to ResponseBaseBean; setData stores
 * the reference it is given.
 */
package com.callalio.hzhomework.photosearch.bean;

import com.callalio.hzhomework.photosearch.base.ResponseBaseBean;

import java.util.List;

public class HorizontalImageListResult extends ResponseBaseBean{

    private List<String> Data;

    public List<String> getData() {
        return Data;
    }

    public void setData(List<String> data) {
        Data = data;
    }

}
