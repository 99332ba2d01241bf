/*
 * Sets ExcVideoPlayerActivity's bottomLayout to GONE when its slide-out animation ends; start and
 * repeat events are ignored.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The player's bottom controls are gone once they have slid out.
 */
class BottomOutAnimListener implements Animation.AnimationListener {

    final ExcVideoPlayerActivity owner;

    BottomOutAnimListener(ExcVideoPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding the view at the end lets the slide play while it is still visible; GONE also
        // frees its layout space.
        owner.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
