package com.callalio.hzhomework.teachers.callback;

/**
 * The steps of a screen's onCreate: read its data, set up its views, then load.
 */
public interface MarkerCallback {
    void initDatas();

    void initViews();

    void loadDatas();
}
