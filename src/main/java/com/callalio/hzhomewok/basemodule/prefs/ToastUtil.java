/*
 * Shows centered toasts and keeps at most one on screen: every call cancels the toast held in the
 * static field before it makes a new one.
 */
package com.callalio.hzhomewok.basemodule.prefs;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.callalio.hzhomewok.basemodule.BaseApplication;

public class ToastUtil {
    private static Toast toast;

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        // The cancel runs before the null check, so a call with null text or a null context still
        // clears the toast now showing.
        if (toast != null) {
            toast.cancel();
        }

        if (text == null || context == null) {
            return;
        }

        // Uses the application context, so the static field keeps no Activity reachable.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, CharSequence text) {
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(CharSequence text) {
        showToastWithDuration(BaseApplication.getContext(), text, Toast.LENGTH_SHORT);
    }
}
