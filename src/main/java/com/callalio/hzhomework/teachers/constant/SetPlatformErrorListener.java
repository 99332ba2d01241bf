/*
 * Error callback for the request sent by XyApplication.uploadUserPlatform; it takes no action, so
 * handling of a failure ends here.
 */
package com.callalio.hzhomework.teachers.constant;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SetPlatformErrorListener implements Response.ErrorListener {

    private final XyApplication app;

    SetPlatformErrorListener(XyApplication app) {
        this.app = app;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
