// Stand-in for the Kongzue DialogV3 library (not the real library): callback for a dialog
// button.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {

    /** Returns true to keep the dialog open; false lets it close. */
    boolean onClick(BaseDialog baseDialog, View v);
}
