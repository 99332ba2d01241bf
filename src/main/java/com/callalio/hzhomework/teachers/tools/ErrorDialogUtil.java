package com.callalio.hzhomework.teachers.tools;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells in a dialog that an answer from the server could not be used.
 */
public class ErrorDialogUtil {

    public static void show(Context context, String response, String message) {
        LogUtils.d("ErrorDialogUtil", response);
        // Needs an Activity context, since a dialog needs a window; OK just closes it.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
