package com.callalio.hzhomework.teachers.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the download dialog that keeps it from being closed by the back key.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final DatabaseDownloadDialog dialog;

    BackKeyListener(DatabaseDownloadDialog dialog) {
        this.dialog = dialog;
    }

    // Consumes the back key so the dialog stays open while downloading
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is consumed; every other key still reaches the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
