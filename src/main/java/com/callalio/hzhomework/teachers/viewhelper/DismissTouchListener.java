/*
 * Touch listener that closes its owning popup on any touch, then returns false so the touched view
 * still handles the event.
 */
package com.callalio.hzhomework.teachers.viewhelper;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时关闭弹窗
 */
class DismissTouchListener implements View.OnTouchListener {
    final PowerLevelPopup owner;

    DismissTouchListener(PowerLevelPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.dismiss();
        return false;
    }
}
