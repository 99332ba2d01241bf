package com.callalio.hzhomework.photosearch.activity;

import app.network.callback.BaseCallback;

import c.a.k;

import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;

/**
 * Passes the search result to k through a(), then calls c() on it.
 */
class TeacherSearchCallback extends BaseCallback<SearchQuestionData> {

    final k callback;
    final TeacherSearchResultActivity activity;

    TeacherSearchCallback(TeacherSearchResultActivity activity, k callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SearchQuestionData searchQuestionData) {
        callback.a(searchQuestionData);
        callback.c();
    }
}
