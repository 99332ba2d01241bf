/*
 * A response listener that only logs the body under the "set_user_platform" tag.
 */
package com.callalio.hzhomework.teachers.network;

import com.android.volley.Response;
import com.callalio.hzhomework.teachers.tools.LogUtils;

final class SetUserPlatformListener implements Response.Listener<String> {
    @Override
    public void onResponse(String s) {
        LogUtils.log("set_user_platform",s);
    }
}
