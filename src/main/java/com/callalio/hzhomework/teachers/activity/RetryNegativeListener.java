/*
 * Negative button of the retry dialog: it hands off to owner.release() and does nothing more with
 * the dialog or the failed slice.
 */
package com.callalio.hzhomework.teachers.activity;

import android.content.DialogInterface;

/**
 * "Do not load again": the player closes.
 */
class RetryNegativeListener implements DialogInterface.OnClickListener {

    final ExcVideoPlayerActivity owner;

    RetryNegativeListener(ExcVideoPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.release();
    }
}
