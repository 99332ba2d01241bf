// Stand-in for the Kongzue DialogV3 library (not the real library): shows a dialog whose
// content is inflated from a layout; the caller binds the views in OnBindView.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    /** Inflates layoutResId, lets onBindView set it up, then shows it on the context. */
    public static CustomDialog show(Context context, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog();
        if (context != null) {
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            customDialog.dialog = new Dialog(context);
            customDialog.dialog.setContentView(view);
            if (onBindView != null) {
                onBindView.onBind(customDialog, view);
            }
            customDialog.showDialog();
        }
        return customDialog;
    }
}
