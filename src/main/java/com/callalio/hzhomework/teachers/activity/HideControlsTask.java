/*
 * A delayed hide for the player: toggleControls flips the controls, so the VISIBLE check keeps a
 * late run from showing hidden controls again.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.View;

/**
 * Hides the player's controls if they still show.
 */
class HideControlsTask implements Runnable {

    final ExcVideoPlayerActivity owner;

    HideControlsTask(ExcVideoPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.topLayout.getVisibility() == View.VISIBLE) {
            owner.toggleControls();
        }
    }
}
