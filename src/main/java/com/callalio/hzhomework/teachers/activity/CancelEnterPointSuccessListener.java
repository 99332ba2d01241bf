package com.callalio.hzhomework.teachers.activity;

import com.android.volley.Response;
import com.callalio.hzhomework.teachers.event.ClosePageEvent;

import de.greenrobot.event.EventBus;

/**
 * The student's marking lock was given back (cancelEnterPointUrl): the marking pages close.
 */
class CancelEnterPointSuccessListener implements Response.Listener<String> {

    final ChooseStudentHomeworkActivity owner;

    CancelEnterPointSuccessListener(ChooseStudentHomeworkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        // The response body is never read. Any success posts ClosePageEvent, which closes every
        // page listening for it.
        EventBus.getDefault().post(new ClosePageEvent());
    }
}
