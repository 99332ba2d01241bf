package com.callalio.hzhomework.teachers.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the player's delayed hiding of its controls on the main thread.
 */
class HideControlsHandler extends Handler {

    final ExcVideoPlayerActivity owner;

    HideControlsHandler(ExcVideoPlayerActivity owner) {
        // It is bound to the main looper so that posted tasks may touch the views.
        super(Looper.getMainLooper());
        this.owner = owner;
    }
}
