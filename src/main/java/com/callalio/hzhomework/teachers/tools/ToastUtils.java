/*
 * Shows centered toasts through one static Toast, so each new toast cancels the one before it.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.constant.XyApplication;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, CharSequence text, int duration) {
        // Cancelling happens before the null check, so a call with null text or context still
        // hides the current toast.
        if (toast != null) {
            toast.cancel();
        }
        if (text == null || context == null) {
            return;
        }
        // Using the application context keeps the static field from referencing an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text) {
        // Falls back to the XyApplication instance when no context is given.
        showToast(XyApplication.getInstance(), text, Toast.LENGTH_SHORT);
    }
}
