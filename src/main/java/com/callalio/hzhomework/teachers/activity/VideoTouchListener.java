/*
 * Reads the raw touches on the player's video. ACTION_DOWN stores the start point and a moving
 * reference, ACTION_MOVE turns vertical drags into brightness steps, and ACTION_UP treats a short
 * movement as a tap that toggles the controls.
 */
package com.callalio.hzhomework.teachers.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * On the video: a tap shows or hides the controls; an up or down drag changes the brightness.
 */
class VideoTouchListener implements View.OnTouchListener {

    final ExcVideoPlayerActivity owner;

    VideoTouchListener(ExcVideoPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.downX = (int) event.getX();
                owner.downY = (int) event.getY();
                owner.lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from lastY, which moves only after a step, so each step needs a
                // drag of more than eighteenDp; an upward drag (negative dy) brightens by its
                // size.
                float dy = event.getY() - owner.lastY;
                if (Math.abs(dy) > owner.eighteenDp) {
                    if (dy < 0) {
                        owner.increaseBrightness(-dy);
                    } else {
                        owner.decreaseBrightness(dy);
                    }
                    owner.lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - owner.downX) < owner.eighteenDp
                        && Math.abs(event.getY() - owner.downY) < owner.eighteenDp) {
                    owner.toggleControls();
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the move and up events keep arriving.
        return true;
    }
}
