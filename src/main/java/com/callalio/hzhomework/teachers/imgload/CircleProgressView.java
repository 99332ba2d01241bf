/*
 * Draws a white 6-pixel ring outline whose arc grows with the last value passed to setProgress,
 * which stores it and asks for a redraw.
 */
package com.callalio.hzhomework.teachers.imgload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with an image's download progress (0 to 100).
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 6-pixel inset keeps the stroke, which is centred on the rectangle's edge, from being
        // clipped at the view's bounds.
        RectF ring = new RectF(6, 6, getWidth() - 6, getHeight() - 6);
        // The arc starts at -90 degrees (twelve o'clock) and sweeps 3.6 degrees per percent, so 25
        // draws a quarter ring and 100 a full one.
        canvas.drawArc(ring, -90, progress * 3.6f, false, paint);
    }
}
