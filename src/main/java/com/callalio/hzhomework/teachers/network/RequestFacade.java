/*
 * Static pass-throughs to RequestHelper with unchanged arguments: a GET, a form POST, and a form
 * POST whose boolean reaches FormBodyRequest as isFaceId. postRequest ends up sending false for
 * that boolean.
 */
package com.callalio.hzhomework.teachers.network;

import android.content.Context;

import java.util.Map;

public class RequestFacade {
    public static void getRequest(Context context, String url, final RequestCallback requestCallback, String tag) {
        RequestHelper.getRequest(context, url, requestCallback, tag);
    }

    public static void postRequest(final Context context, String url, Map<String, String> params, final RequestCallback requestCallback, String tag) {
        RequestHelper.postRequest(context, url, params, requestCallback, tag);
    }

    public static void postRequestWithFlag(final Context context, String url, Map<String, String> params, final RequestCallback requestCallback, String tag, boolean flag) {
        RequestHelper.postRequestWithFlag(context, url, params, requestCallback, tag, flag);
    }
}
