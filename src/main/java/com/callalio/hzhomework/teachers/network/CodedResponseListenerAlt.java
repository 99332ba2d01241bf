/*
 * Reads each successful response body into a BaseBean with Gson and acts on its code. Code 1200
 * hands the raw body to onSuccess. Codes 1502 and 1507 show a retry dialog with the message. Codes
 * 1503 and 1505 log out and toast the message. Any other code sends the message to onError and a
 * toast.
 */
package com.callalio.hzhomework.teachers.network;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.callalio.hzhomework.teachers.bean.BaseBean;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

final class CodedResponseListenerAlt implements Response.Listener<String>{
    final RequestCallback callback;
    final Context context;

    CodedResponseListenerAlt(RequestCallback callback,Context context){
        this.callback=callback;
        this.context=context;
    }

    @Override
    public void onResponse(String s) {
        LogUtils.log("response", s);
        // These defaults are overwritten only if parsing succeeds. Any exception in the try block,
        // including one raised while reading the bean, ends in the raw-body error branch.
        int code=0;
        String msg="";
        try{
            Gson gson = new Gson();
            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
            code = baseBean.getCode();
            msg=baseBean.getMessage();
        }catch (Exception e){
            // The raw response text, not a parsed message, is both reported and toasted, with the
            // three-argument toast call.
            callback.onError(s);
            ToastUtils.showToast(context,s,1);
            return;
        }
        switch (code){
            case 1200:
                // The body is passed on still as a string, so the caller parses it into its own
                // type.
                callback.onSuccess(s);
                break;
            case 1502:
                RequestHelper.showRetryDialog(context,msg);
                break;
            case 1505:
            case 1503:
                RequestHelper.logout(context);
                ToastUtils.showToast(context,msg);
                break;
            case 1507:
                RequestHelper.showRetryDialog(context,msg);
                break;
            default:
                callback.onError(msg);
                ToastUtils.showToast(context,msg);
                break;
        }

    }
}
