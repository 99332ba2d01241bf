/*
 * Base Retrofit callback that turns each answer into either a call to onSuccess or an error. Both
 * callbacks post their work to a Handler, so subclasses run on the constructing thread. showError
 * toasts the text and forwards it to the optional ErrorListener.
 */
package app.network.callback;

import android.os.Handler;

import app.config.AppInitializer;

import com.callalio.hzhomework.photosearch.base.ResponseBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.photosearch.upload.ToastUtils;

public abstract class BaseCallback<T extends ResponseBaseBean> implements Callback<T> {
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the callback, so
     * build callbacks on the main thread when onSuccess touches UI or LiveData.
     */
    final Handler handler = new Handler();
    private ErrorListener listener;

    public BaseCallback(ErrorListener listener) {
        this.listener = listener;
    }

    public BaseCallback() {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Transport failures show the generic network error and notify the ErrorListener.
        handler.post(() -> showError("网络错误"));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        handler.post(() -> {
            String stateMsg;

            // 服务器返回正确结果
            if (200 == response.code() && response.body() != null) {

                ResponseBaseBean vo;
                try {
                    vo = response.body();
                } catch (Exception e) {
                    stateMsg = "数据解析失败";
                    showError(stateMsg);
                    finish();
                    return;
                }

                int code = vo.getCode();
                String message = vo.getMessage();
                // The body's Code, not the HTTP status, decides the outcome. 1200 reaches
                // onSuccess, while 1503, 1505 and 1507 end quietly with neither onSuccess nor an
                // error. Any other code toasts the server's Message; for example, Code 1404 with
                // Message x shows x and passes it to the listener.
                switch (code) {
                    // 正确返回
                    case 1200:
                        onSuccess(response.body());
                        break;

                    // 这些业务码不提示错误
                    case 1503:
                    case 1505:
                    case 1507:
                        break;

                    default:
                        showError(message);
                        break;
                }

                //返回错误
            } else {
                // A 200 with a null body also lands here and gets the generic network-error text,
                // because ErrorMessages has no case for 200.
                stateMsg = ErrorMessages.getErrorMessage(response.code());
                showError(stateMsg);
            }
        });

    }

    public abstract void onSuccess(T t);

    /**
     * 显示错误信息
     */
    public void showError(String stateMsg) {
        ToastUtils.showToast(AppInitializer.appContext, stateMsg);
        if (listener != null) {
            listener.onError(stateMsg);
        }
        finish();
    }

    private void finish() {
    }
}
