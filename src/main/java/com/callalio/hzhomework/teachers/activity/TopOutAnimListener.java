/*
 * Ends the top bar's slide-out; only the end callback acts, the start and repeat callbacks are
 * empty.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The player's top controls are gone once they have slid out.
 */
class TopOutAnimListener implements Animation.AnimationListener {

    final ExcVideoPlayerActivity owner;

    TopOutAnimListener(ExcVideoPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A view animation moves only the drawing, so without this the bar would stay VISIBLE and
        // HideControlsTask would still treat it as showing.
        owner.topLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
