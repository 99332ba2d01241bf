// Stand-in for the Kongzue DialogV3 library (not the real library): common base of the
// dialogs, holding the platform dialog that is shown.
package com.kongzue.dialog.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.kongzue.dialog.interfaces.OnDismissListener;

public abstract class BaseDialog {

    /** The platform dialog; null when there was no usable context to show it on. */
    protected Dialog dialog;

    /** Dismisses this dialog if it is showing. */
    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** True when a window can be shown on the given context. */
    protected static boolean canShowOn(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** Shows the platform dialog when there is one and its context can hold a window. */
    protected void showDialog() {
        if (dialog != null && canShowOn(dialog.getContext()) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Calls the listener when the platform dialog goes away. */
    public BaseDialog setOnDismissListener(final OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(d -> listener.onDismiss());
        }
        return this;
    }
}
