/*
 * Volley error listener that discards every error, so setUserPlatform's failures reach no caller.
 */
package com.callalio.hzhomework.teachers.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {
    EmptyErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
