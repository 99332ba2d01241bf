/*
 * Turns Retrofit results into main-thread outcomes for replies wrapped in a ResponseBaseBean.
 * onResponse and onFailure each post to a Handler, then branch on the HTTP status and the body's
 * code. Code 1200 reaches the subclass's onSuccess. Codes 1503 and 1505 log the user out through
 * reLogin, and 1507 shows a dialog whose confirm button also runs reLogin. Everything else goes to
 * onFail, which shows a toast and passes the text to an optional StringListener.
 */
package com.callalio.hzhomework.teachers.network.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.TextMessageDialog;
import com.callalio.hzhomework.teachers.event.LogoutEvent;
import com.callalio.hzhomework.teachers.network.RetrofitClient;
import com.callalio.hzhomework.teachers.callback.StringListener;
import com.callalio.hzhomework.teachers.remote.api.CommonApi;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRetrofitCallback<T extends ResponseBaseBean> implements Callback<T> {

    /**
     * The Handler binds to the Looper of the thread that constructs this callback, so every
     * outcome runs on that thread; constructing it on a thread with no Looper throws.
     */
    final Handler handler = new Handler();
    private StringListener retrofitFailListener;


    public BaseRetrofitCallback() {
    }

    public BaseRetrofitCallback(StringListener retrofitFailListener) {
        this.retrofitFailListener = retrofitFailListener;
    }

    public abstract void onSuccess(T response);

    public void onFail(String errorString){
        ToastUtils.showToast(errorString);
        if (null != retrofitFailListener) {
            retrofitFailListener.onStringResult(errorString);
        }
    }

    /**
     * Runs after onSuccess and onFail, but not after the re-login or illegal-user branches.
     */
    private void onComplete(){
        if (null == XyApplication.getInstance().getCurrentFragActivity()) {

        }
    }

    @Override
    public void onFailure(Call<T> call, final Throwable e) {
        handler.post(() -> {
            // A RuntimeException thrown by GsonResponseBodyConverter is none of the parse types
            // checked in handleException, so a malformed body reported here gets the unknown-error
            // message, category 1000.
            ExceptionHandler.ApiException apiException = ExceptionHandler.handleException(e);
            String message = apiException.message;
            onFail(message);
            onComplete();
        });
    }

    @Override
    public void onResponse(Call<T> call, final Response<T> response) {
        handler.post(() -> {
            // HTTP 200 with a null body takes the else branch, where getHttpErrorMessage(200)
            // falls to its default network-error text.
            if (200 == response.code() && null != response.body()) {
                T t;
                try {
                    t = response.body();
                } catch (Exception e) {
                    onFail("数据解析失败");
                    onComplete();
                    return;
                }
                int code = t.getCode();
                String message = t.getMessage();
                // With this package's GsonResponseBodyConverter, any code other than 1200 arrives
                // as a bare ResponseBaseBean, so onSuccess only sees bodies parsed into the full
                // type T.
                switch (code) {
                    case 1503:
                    case 1505:
                        reLogin(XyApplication.getTopActivity());
                        ToastUtils.showToast(XyApplication.getInstance().getBaseContext(), message);
                        break;
                    case 1200:
                        onSuccess(response.body());
                        onComplete();
                        break;
                    case 1507:
                        // Neither onFail nor onComplete runs here; the outcome waits on the
                        // dialog's confirm button.
                        showIllegalUserDialog(XyApplication.getTopActivity(), message);
                        break;
                    default:
                        onFail(message);
                        onComplete();
                        break;
                }
            } else {
                onFail(ExceptionHandler.getHttpErrorMessage(response.code()));
                onComplete();
            }
        });
    }

    public void setRetrofitFailListener(StringListener retrofitFailListener) {
        this.retrofitFailListener = retrofitFailListener;
    }

    public StringListener getRetrofitFailListener() {
        return retrofitFailListener;
    }

    /**
     * The sign covers userid and platform only, because it is put into the map after
     * SignUtils.sign has read it. The reply is handled by PlatformCleanCallback, so a failure
     * shows a toast like any other call.
     */
    public static void cleanUserPlatform(String userId) {
        Map<String,String> cleanMap = new HashMap<>();
        cleanMap.put("userid",userId);
        cleanMap.put("platform","None");
        cleanMap.put("sign", SignUtils.sign(cleanMap));
        RetrofitClient.getInstance().create(CommonApi.class)
                .setUserPlatform(cleanMap)
                .enqueue(new PlatformCleanCallback());
    }

    /**
     * Does nothing when the context is already a LoginActivity or when no user id is stored.
     */
    static void reLogin(Context context) {
        if (!(context instanceof LoginActivity)) {
            String userId = PreferenceHelper.getString("xueyiteacher_userId");
            if (userId == null || userId.equals("")) {
                return;
            }
            // The user id was read before clearUnkept, so the request still carries it. The login
            // screen then opens with INPUT_USER_NAME set, and LogoutEvent goes out to EventBus
            // subscribers.
            cleanUserPlatform(userId);
            PreferenceHelper.clearUnkept();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("INPUT_USER_NAME", true);
            context.startActivity(intent);
            EventBus.getDefault().post(new LogoutEvent());
        }
    }

    /**
     * If the top activity is not a FragmentActivity, the cast fails and fm stays null, so no
     * dialog appears and the 1507 reply has no visible outcome.
     */
    private static void showIllegalUserDialog(Context context, String message) {
        FragmentManager fm;
        try {
            fm = null != context ? ((FragmentActivity) context).getSupportFragmentManager() : null;
        } catch (ClassCastException e) {
            e.printStackTrace();
            fm = null;
        }
        if (null != context && null != fm) {
            TextMessageDialog dialog = new TextMessageDialog(message);
            dialog.setListener(new ReLoginListener(context));
            dialog.show(fm.beginTransaction(), null);
        }
    }

}
