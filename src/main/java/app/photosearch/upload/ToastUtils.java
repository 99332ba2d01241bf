/*
 * Shows centered toasts through one static Toast. The previous one is cancelled first, so a new
 * message replaces it instead of queueing behind it.
 */
package app.photosearch.upload;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.callalio.hzhomewok.basemodule.BaseApplication;

/**
 * Toast工具类
 */
public class ToastUtils {
    private static Toast toast = null;

    public static void showToast(Context context, CharSequence message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // With a null message or context the old toast is still cancelled, but nothing new is
        // shown.
        if (message != null && context != null) {
            // The application context is used so the static toast does not keep the caller's
            // activity alive.
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showToast(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence message) {
        // Uses the application context from BaseApplication for callers that have no Context.
        showToast(BaseApplication.getContext(), message, Toast.LENGTH_SHORT);
    }

}
