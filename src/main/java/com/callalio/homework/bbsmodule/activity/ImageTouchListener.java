/*
 * Touch handler for ViewCurrentImageActivity's image view that pans and pinch-zooms it. It builds
 * up one Matrix across all events. Every touch switches the view to MATRIX scaling, and each move
 * applies the whole matrix, so the transform carries over from one gesture to the next.
 */
package com.callalio.homework.bbsmodule.activity;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * One finger moves the shown image, two fingers zoom it.
 */
final class ImageTouchListener implements View.OnTouchListener {

    private final ViewCurrentImageActivity activity;
    private final Matrix matrix = new Matrix();
    /**
     * lastX and lastY hold the previous one-finger position; lastSpan holds the previous distance
     * between the first two fingers.
     */
    private float lastX, lastY, lastSpan;

    ImageTouchListener(ViewCurrentImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView image = activity.imageView;
        image.setScaleType(ImageView.ScaleType.MATRIX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // With two or more fingers, only the first two pointers count. The scale is span /
                // lastSpan around their midpoint, so fingers moving from 100 px to 150 px apart
                // zoom by 1.5.
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // A zero lastSpan would make the scale factor divide by zero, so no scale is
                    // applied then.
                    if (lastSpan > 0) {
                        matrix.postScale(span / lastSpan, span / lastSpan,
                                (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                image.setImageMatrix(matrix);
                break;
            default:
                break;
        }
        // Returning true keeps this listener receiving the rest of the gesture's events.
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
