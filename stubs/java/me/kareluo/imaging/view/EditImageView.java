/*
 * Stand-in for the image editor of kareluo's Imaging (me.kareluo.imaging), in the customized form
 * the app uses, which the registry does not serve: written from the app's calls.
 * Shows a picture; in DOODLE mode a drag draws a stroke in the pen colour and width, in RECTANGLE
 * mode a drag fills a rectangle in the pen colour; the marking editor adds a right, half-right or
 * wrong mark in the middle. Edits can be undone one by one or cleared, and
 * saveBitmap gives the picture with its edits at the picture's own size.
 */
package me.kareluo.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.kareluo.imaging.core.IMGMode;
import me.kareluo.imaging.core.IMGText;

import java.util.ArrayList;
import java.util.List;

public class EditImageView extends View {

    private Bitmap bitmap;
    private IMGMode mode = IMGMode.NONE;
    private int penColor;
    private float penWidth = 20f;
    /** Each edit in picture coordinates, with the paint it is drawn with. */
    private final List<Object[]> edits = new ArrayList<>();
    private final Matrix toView = new Matrix();
    private final Matrix toPicture = new Matrix();
    private float startX;
    private float startY;

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public IMGMode getMode() {
        return mode;
    }

    public void setMode(IMGMode mode) {
        this.mode = mode;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void setPenWidth(float width) {
        penWidth = width;
    }

    public void undo() {
        if (!edits.isEmpty()) {
            edits.remove(edits.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        edits.clear();
        invalidate();
    }

    /** Adds a tick (right), a tick with a stroke through it (half right) or a cross (wrong), in the middle of the picture. */
    public void addRightMark() {
        addMark(0xFF43A047, false, false);
    }

    public void addHalfRightMark() {
        addMark(0xFFFB8C00, false, true);
    }

    public void addWrongMark() {
        addMark(0xFFE53935, true, false);
    }

    /** The stand-in's IMGText carries no text, so there is nothing to draw. */
    public void addText(IMGText text) {
    }

    private void addMark(int color, boolean cross, boolean half) {
        if (bitmap == null) {
            return;
        }
        float size = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 6f;
        float x = bitmap.getWidth() / 2f;
        float y = bitmap.getHeight() / 2f;
        Path path = new Path();
        if (cross) {
            path.moveTo(x - size, y - size);
            path.lineTo(x + size, y + size);
            path.moveTo(x + size, y - size);
            path.lineTo(x - size, y + size);
        } else {
            path.moveTo(x - size, y);
            path.lineTo(x - size / 3, y + size * 2 / 3);
            path.lineTo(x + size, y - size);
            if (half) {
                path.moveTo(x, y - size / 3);
                path.lineTo(x + size / 2, y + size / 3);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 6);
        edits.add(new Object[]{path, paint});
        invalidate();
    }

    public boolean isUnedited() {
        return edits.isEmpty();
    }

    public Bitmap saveBitmap() {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawEdits(new Canvas(result));
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        toView.invert(toPicture);
        canvas.save();
        canvas.concat(toView);
        canvas.drawBitmap(bitmap, 0, 0, null);
        drawEdits(canvas);
        canvas.restore();
    }

    private void drawEdits(Canvas canvas) {
        for (Object[] edit : edits) {
            if (edit[0] instanceof Path) {
                canvas.drawPath((Path) edit[0], (Paint) edit[1]);
            } else {
                canvas.drawRect((RectF) edit[0], (Paint) edit[1]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || mode == IMGMode.NONE) {
            return super.onTouchEvent(event);
        }
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(penColor);
            startX = point[0];
            startY = point[1];
            if (mode == IMGMode.DOODLE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(penWidth);
                Path path = new Path();
                path.moveTo(startX, startY);
                edits.add(new Object[]{path, paint});
            } else {
                edits.add(new Object[]{new RectF(startX, startY, startX, startY), paint});
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !edits.isEmpty()) {
            Object shape = edits.get(edits.size() - 1)[0];
            if (shape instanceof Path) {
                ((Path) shape).lineTo(point[0], point[1]);
            } else {
                ((RectF) shape).set(Math.min(startX, point[0]), Math.min(startY, point[1]),
                        Math.max(startX, point[0]), Math.max(startY, point[1]));
            }
        }
        invalidate();
        return true;
    }
}
