/*
 * Base Retrofit callback for gateway responses. It moves every outcome onto the thread that
 * created it and passes gateway code 1200 to the subclass's onSuccess. Codes 1503, 1505 and 1507
 * become EventBus events. Every other failure goes through onFail, which shows a toast and
 * notifies an optional RetrofitFailListener. Subclasses implement only onSuccess.
 */
package com.callalio.hzhomewok.basemodule.network2;

import android.os.Handler;

import com.callalio.hzhomewok.basemodule.bean.GateWayResultBaseBean;
import com.callalio.hzhomewok.basemodule.event.BaseMarker;
import com.callalio.hzhomewok.basemodule.event.StringWrapper;
import com.callalio.hzhomewok.basemodule.listener.RetrofitFailListener;
import com.callalio.hzhomewok.basemodule.prefs.ToastUtil;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResultCallback<T extends GateWayResultBaseBean> implements Callback<T> {

    private RetrofitFailListener retrofitFailListener;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the callback. That thread must have a Looper, and all handling below runs there.
     */
    final Handler handler = new Handler();

    public ResultCallback(RetrofitFailListener retrofitFailListener) {
        this.retrofitFailListener = retrofitFailListener;
    }

    public ResultCallback() {
    }

    public abstract void onSuccess(T response);

    private void onComplete() {

    }

    public RetrofitFailListener getRetrofitFailListener() {
        return retrofitFailListener;
    }

    public void onFail(String msg) {
        ToastUtil.showToastShort(msg);
        if (retrofitFailListener != null) {
            retrofitFailListener.onFail(msg);
        }
    }

    @Override
    public void onFailure(Call<T> call, final Throwable throwable) {
        // Transport failures are reported through onFail, which shows the toast and notifies the
        // listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ApiErrorHandler.ApiException apiException = ApiErrorHandler.toApiException(throwable);
                String message = apiException.message;
                onFail(message);
                onComplete();
            }
        });

    }

    @Override
    public void onResponse(Call<T> call, final Response<T> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only an HTTP 200 with a body counts as a gateway reply; anything else, such as a
                // 500, is reported with the text from ApiErrorHandler.getErrorMessage.
                if (HttpURLConnection.HTTP_OK == response.code() && response.body() != null) {
                    T bean;
                    try {
                        bean = response.body();
                    } catch (Exception e) {
                        onFail("数据解析失败");
                        onComplete();
                        return;
                    }
                    // The body is the converter's output, so for a non-1200 gateway code it holds
                    // only a code and a message.
                    int code = bean.getCode();
                    String message = bean.getMessage();
                    switch (code) {
                        case 1200:
                            onSuccess(response.body());
                            onComplete();
                            break;
                        // 1503 and 1505 post a BaseMarker event and toast the message without
                        // calling onFail, so the RetrofitFailListener is not told. 1507 posts the
                        // message wrapped in a StringWrapper and shows no toast.
                        case 1503:
                        case 1505:
                            EventBus.getDefault().post(new BaseMarker());
                            ToastUtil.showToastShort(message);
                            break;
                        case 1507:
                            EventBus.getDefault().post(new StringWrapper(message));
                            break;
                        default:
                            onFail(message);
                            onComplete();
                            break;
                    }
                } else {
                    onFail(ApiErrorHandler.getErrorMessage(response.code()));
                    onComplete();
                }
            }
        });
    }

    public void setRetrofitFailListener(RetrofitFailListener retrofitFailListener) {
        this.retrofitFailListener = retrofitFailListener;
    }
}
