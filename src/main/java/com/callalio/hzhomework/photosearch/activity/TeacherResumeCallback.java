package com.callalio.hzhomework.photosearch.activity;

import c.a.k;

import com.callalio.hzhomewok.basemodule.bean.QuesResumeResult;
import com.callalio.hzhomewok.basemodule.net.callback.ResultCallback;

/**
 * Passes the basket summary to k through a(), then calls c() on it.
 */
class TeacherResumeCallback extends ResultCallback<QuesResumeResult> {

    final k callback;
    final TeacherSearchResultActivity activity;

    TeacherResumeCallback(TeacherSearchResultActivity activity, k callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(QuesResumeResult result) {
        callback.a(result);
        callback.c();
    }
}
