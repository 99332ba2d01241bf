/*
 * Shows a server error message as a toast, parsed from JSON, and falls back to the caller's
 * default text.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.Context;

import com.callalio.hzhomework.teachers.bean.ErrorMsgBean;

public class ErrorHandler {
    public static void handleError(Context context, String json, String dtd) {
        ErrorMsgBean bean = JsonUtils.fromJson(json, ErrorMsgBean.class);
        // A null bean, or a null or whitespace-only message, shows dtd instead.
        if (bean == null || bean.getMessage() == null || bean.getMessage().trim().equals("")) {
            ToastUtils.showToast(context, dtd, 1);
        } else {
            ToastUtils.showToast(context, bean.getMessage(), 1);
        }
    }
}
