// Stand-in for the Kongzue DialogV3 library (not the real library): a title/message dialog
// with an OK and a cancel button. A button listener returning true keeps the dialog open.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {

    private OnDialogButtonClickListener onOkButtonClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;

    protected MessageDialog(Context context, String title, String message, String okText,
            String cancelText) {
        if (context == null) {
            return;
        }
        AlertDialog alert = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, (DialogInterface.OnClickListener) null)
                .setNegativeButton(cancelText, (DialogInterface.OnClickListener) null)
                .create();
        dialog = alert;
    }

    /** Shows the dialog on the context (an activity). */
    public static MessageDialog show(Context context, String title, String message,
            String okText, String cancelText) {
        MessageDialog messageDialog = new MessageDialog(context, title, message, okText,
                cancelText);
        messageDialog.showDialog();
        messageDialog.bindButton(DialogInterface.BUTTON_POSITIVE, true);
        messageDialog.bindButton(DialogInterface.BUTTON_NEGATIVE, false);
        return messageDialog;
    }

    /** A dialog with the OK button only. */
    public static MessageDialog show(Context context, String title, String message, String okText) {
        return show(context, title, message, okText, null);
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        this.onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        this.onCancelButtonClickListener = listener;
        return this;
    }

    /** Buttons exist once the dialog is shown; their clicks go to the listener set at that time. */
    private void bindButton(int which, final boolean ok) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Button button = ((AlertDialog) dialog).getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnDialogButtonClickListener listener =
                        ok ? onOkButtonClickListener : onCancelButtonClickListener;
                if (listener == null || !listener.onClick(MessageDialog.this, v)) {
                    doDismiss();
                }
            }
        });
    }
}
