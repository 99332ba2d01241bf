/*
 * Turns a question search response into an RxJava stream. On success it emits the
 * SearchQuestionData to the held ObservableEmitter and then completes it, so each subscriber gets
 * one item.
 */
package com.callalio.hzhomework.photosearch.activity;

import app.network.callback.BaseCallback;

import io.reactivex.ObservableEmitter;

import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;

class TeacherSearchCallback extends BaseCallback<SearchQuestionData> {

    final ObservableEmitter callback;
    final TeacherSearchResultActivity activity;

    TeacherSearchCallback(TeacherSearchResultActivity activity, ObservableEmitter callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SearchQuestionData searchQuestionData) {
        callback.onNext(searchQuestionData);
        callback.onComplete();
    }
}
