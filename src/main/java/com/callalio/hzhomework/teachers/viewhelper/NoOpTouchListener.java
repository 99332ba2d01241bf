/*
 * Touch listener that returns false for every event, so touches pass on to the view's normal
 * handling.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.view.MotionEvent;
import android.view.View;

/**
 * 不消费触摸事件
 */
class NoOpTouchListener implements View.OnTouchListener {
    final PowerLevelPopup owner;

    NoOpTouchListener(PowerLevelPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
