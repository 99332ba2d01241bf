/*
 * Sends Volley GET and form POST requests through the application queue, turning responses and
 * errors into RequestCallback calls through listener classes. Every request here shares one retry
 * policy. Logout first reports the platform for the stored user, then clears preferences, opens
 * the login screen and posts a LogoutEvent. showRetryDialog offers that logout through a confirm
 * dialog.
 */
package com.callalio.hzhomework.teachers.network;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.TextMessageDialog;
import com.callalio.hzhomework.teachers.event.LogoutEvent;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.TextRequest;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {
    /**
     * Checks the error's type in the order below and returns one of six fixed strings; any type
     * not listed gets the last one.
     */
    static String getErrorMessage(VolleyError error) {
        String errorMsg;
        if ((error instanceof NoConnectionError) || (error instanceof NetworkError)) {
            errorMsg = "\u7f51\u7edc\u94fe\u63a5\u5f02\u5e38\uff0c\u8bf7\u5207\u6362\u7f51\u7edc";
        } else if (error instanceof TimeoutError) {
            errorMsg = "\u8fde\u63a5\u8d85\u65f6";
        } else if (error instanceof AuthFailureError) {
            errorMsg = "\u8eab\u4efd\u9a8c\u8bc1\u5931\u8d25";
        } else if (error instanceof ParseError) {
            errorMsg = "\u89e3\u6790\u9519\u8bef";
        } else if (error instanceof ServerError) {
            errorMsg = "\u670d\u52a1\u5668\u54cd\u5e94\u9519\u8bef";
        } else {
            errorMsg = "\u83b7\u53d6\u6570\u636e\u5931\u8d25";
        }
        return errorMsg;
    }

    public static void getRequest(Context context, String url, final RequestCallback requestCallback, String tag) {
        Request<String> request = new TextRequest(Request.Method.GET, url, new CodedResponseListener(requestCallback, context),new ErrorResponseListener(requestCallback, context));
        // Allows 120000 ms for the first attempt and one retry with multiplier 1.0, so the retry
        // timeout becomes 120000 + 120000 × 1.0 = 240000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        XyApplication.getInstance().addToRequestQueue(request, tag);
    }

    static void logout(Context context){
        // setUserPlatform reads the stored user id while building its request, so it runs before
        // clearUnkept changes the preferences.
        setUserPlatform();
        PreferenceHelper.clearUnkept();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("INPUT_USER_NAME", true);
        context.startActivity(intent);
        EventBus.getDefault().post(new LogoutEvent());
    }

    public static void postRequest(final Context context, String url, Map<String, String> params, final RequestCallback requestCallback, String tag) {
        // Same as postRequestWithFlag with the flag set to false.
        postRequestWithFlag(context, url, params, requestCallback, tag, false);
    }

    public static void postRequestWithFlag(final Context context, String url, Map<String, String> params, final RequestCallback requestCallback, String tag, boolean isFaceId) {
        // Uses the Alt listener pair, unlike getRequest, and hands params and isFaceId to
        // FormBodyRequest.
        FormBodyRequest request = new FormBodyRequest(Request.Method.POST, url, new CodedResponseListenerAlt(requestCallback,context),new ErrorResponseListenerAlt(requestCallback, context), params, isFaceId);
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        XyApplication.getInstance().addToRequestQueue(request, tag);
    }

    public static void setUserPlatform(){
        String userId = PreferenceHelper.getString("xueyiteacher_userId");
        RequestSigner requestSigner = new RequestSigner();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userid", userId);
        paramMap.put("platform", "None");
        // RequestSigner builds the request URL from the endpoint and these two parameters; the
        // third argument is null.
        String requestUrl = requestSigner.buildSignedUrl(ServerUrls.ApiUrls.setUserPlatformUrl, paramMap, null);
        // Success goes to SetUserPlatformListener and failures are discarded, under a fixed tag.
        Request<String> request = new TextRequest(requestUrl, new SetUserPlatformListener(), new EmptyErrorListener());
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        XyApplication.getInstance().addToRequestQueue(request, "set_user_platform_request");
    }

    static void showRetryDialog(Context context, String message) {
        androidx.fragment.app.FragmentManager fragmentManager = null;
        try {
            // A context that is not a FragmentActivity throws ClassCastException here. The
            // exception is printed and the manager stays null, so no dialog is shown.
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        if (context != null && fragmentManager != null) {
            TextMessageDialog textMessageDialog = new TextMessageDialog(message);
            // Confirming the dialog calls logout with this same context.
            textMessageDialog.setListener(new LogoutConfirmListener(context));
            textMessageDialog.show(fragmentManager.beginTransaction(),null);
        }
    }
}
