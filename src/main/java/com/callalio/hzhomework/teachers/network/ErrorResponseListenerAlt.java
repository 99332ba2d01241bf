/*
 * Builds a single error message from RequestHelper's text for a Volley error plus the HTTP status
 * in parentheses. It then reports that message through onError and a toast.
 */
package com.callalio.hzhomework.teachers.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

final class ErrorResponseListenerAlt implements Response.ErrorListener {
    final RequestCallback callback;
    final Context context;
    ErrorResponseListenerAlt(RequestCallback callback,Context context){
        this.callback=callback;
        this.context=context;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        int code=0;
        // Without an error object or a network response, the status shown is 0, e.g. "...(0)".
        if ((volleyError!=null)&&(volleyError.networkResponse!=null)){
            code= volleyError.networkResponse.statusCode;
        }
        String msg=RequestHelper.getErrorMessage(volleyError)+"("+code+")";
        callback.onError(msg);
        ToastUtils.showToast(context, msg,1);
    }
}
