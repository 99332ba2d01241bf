// Stand-in for the Kongzue DialogV3 library (not the real library): the tip dialog with a
// spinner that stays until dismissed (TipDialog.dismiss() or the back key when cancelable).
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class WaitDialog extends TipDialog {

    protected WaitDialog(Context context, CharSequence message) {
        super(context, message, null);
        if (dialog != null) {
            ((AlertDialog) dialog).setView(new ProgressBar(context));
        }
    }

    /** Shows a wait dialog with the message on the context (an activity). */
    public static WaitDialog show(Context context, String message) {
        WaitDialog wait = new WaitDialog(context, message);
        wait.showAsCurrent();
        return wait;
    }
}
