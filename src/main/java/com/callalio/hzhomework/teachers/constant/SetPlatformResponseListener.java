/*
 * Success callback for the request sent by XyApplication.uploadUserPlatform; the server's reply is
 * only written to the debug log under the set_user_platform tag.
 */
package com.callalio.hzhomework.teachers.constant;

import com.android.volley.Response;
import com.callalio.hzhomework.teachers.tools.LogUtils;

class SetPlatformResponseListener implements Response.Listener<String> {

    private final XyApplication app;

    SetPlatformResponseListener(XyApplication app) {
        this.app = app;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.d("set_user_platform", response);
    }
}
