// Stand-in for the Kongzue DialogV3 library (not the real library): a small message dialog
// with a type icon. At most one tip (or wait) dialog shows at a time; a new one replaces the
// old one, and the static dismiss() closes the one showing. Typed tips close by themselves
// after TIP_TIME_MS. The back key calls the OnBackClickListener first.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class TipDialog extends BaseDialog {

    public enum TYPE {
        SUCCESS, WARNING, ERROR
    }

    /** How long a typed tip stays before it closes by itself. */
    public static final long TIP_TIME_MS = 1500;

    private static TipDialog showing;

    private OnBackClickListener onBackClickListener;
    private boolean cancelable;

    /** Builds the dialog; a null type means a wait dialog that stays until dismissed. */
    protected TipDialog(Context context, CharSequence message, TYPE type) {
        cancelable = type != null;
        if (context == null) {
            return;
        }
        AlertDialog alert = new AlertDialog(context) {
            @SuppressWarnings("deprecation")
            @Override
            public void onBackPressed() {
                if (onBackClickListener != null && onBackClickListener.onBackClick()) {
                    return;
                }
                if (cancelable) {
                    super.onBackPressed();
                }
            }
        };
        alert.setMessage(message);
        if (type != null) {
            // Warning and error share one platform icon here; the library draws its own icon for
            // each type.
            alert.setIcon(type == TYPE.SUCCESS
                    ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
        }
        alert.setCancelable(cancelable);
        alert.setCanceledOnTouchOutside(false);
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (showing == TipDialog.this) {
                    showing = null;
                }
            }
        });
        dialog = alert;
    }

    /** Shows a tip of the given type on the context (an activity). */
    public static TipDialog show(Context context, String message, TYPE type) {
        final TipDialog tip = new TipDialog(context, message, type);
        tip.showAsCurrent();
        if (tip.dialog != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tip.doDismiss();
                }
            }, TIP_TIME_MS);
        }
        return tip;
    }

    /** Dismisses the tip or wait dialog that is showing, if any. */
    public static void dismiss() {
        TipDialog current = showing;
        showing = null;
        if (current != null) {
            current.doDismiss();
        }
    }

    /** Replaces the dialog showing now by this one. */
    protected void showAsCurrent() {
        dismiss();
        if (dialog != null && canShowOn(dialog.getContext())) {
            showing = this;
            showDialog();
        }
    }

    /** Whether the back key may close the dialog (after the back listener declined). */
    public TipDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
        }
        return this;
    }

    public TipDialog setOnBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
        return this;
    }
}
