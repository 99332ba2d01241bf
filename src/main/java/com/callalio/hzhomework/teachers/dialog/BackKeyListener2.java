/*
 * Dialog key listener that returns true for back-key events, consuming them so back presses cannot
 * close the dialog; other keys pass through.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {
    final RecordStopDialog dialog;

    BackKeyListener2(RecordStopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
