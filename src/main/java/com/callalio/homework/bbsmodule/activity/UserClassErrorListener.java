/*
 * Volley error callback for loading the teacher's classes on the home screen. It replaces the
 * class loading view with the no-class text, and nothing here retries.
 */
package com.callalio.homework.bbsmodule.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The class list could not be read: the empty text shows.
 */
final class UserClassErrorListener implements Response.ErrorListener {

    private final BbsHomeAty activity;

    UserClassErrorListener(BbsHomeAty activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.classLoading.setVisibility(View.GONE);
        activity.noClassInfo.setVisibility(View.VISIBLE);
    }
}
