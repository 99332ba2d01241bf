/*
 * Turns a basket summary response into an RxJava stream. On success it emits the QuesResumeResult
 * to the held ObservableEmitter and then completes it, so subscribers get one item.
 */
package com.callalio.hzhomework.photosearch.activity;

import io.reactivex.ObservableEmitter;

import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.network2.ResultCallback;

class TeacherResumeCallback extends ResultCallback<QuesResumeResult> {

    final ObservableEmitter callback;
    final TeacherSearchResultActivity activity;

    TeacherResumeCallback(TeacherSearchResultActivity activity, ObservableEmitter callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(QuesResumeResult result) {
        callback.onNext(result);
        callback.onComplete();
    }
}
