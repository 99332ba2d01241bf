/*
 * An ImageView that moves its own frame to follow a one-finger drag, resizes it to follow a
 * two-finger pinch, and outlines itself with a white border. onTouchEvent routes events by mode:
 * the first finger starts DRAG, a second starts ZOOM, and lifting any finger ends both. setScale
 * grows or shrinks the frame about its centre and sets isControl_H and isControl_V once the frame
 * covers the screen on an axis. Dragging moves the frame only along those axes, clamped so no gap
 * opens at the screen edges. The screen size must be supplied through setScreen_W and setScreen_H.
 */
package com.callalio.hzhomework.teachers.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 可缩放图片
 */
public class ZoomImageViewControl extends ImageView {

    private static final String Tag = "ZoomImageViewControl";
    private ScaleAnimation scaleAnimation; // 缩放动画
    /**
     * Size limits set by setImageBitmap, ten times and one tenth of the bitmap size; setScale
     * checks them against the current width before each step.
     */
    private int MIN_W, MIN_H; // 最小缩放范围
    private int MAX_W, MAX_H; // 最大缩放范围
    /**
     * start_x and start_y are the finger's offset inside the view at touch down; current_x and
     * current_y are the last raw screen position.
     */
    private int start_x, start_y; // 开始点击的位置
    private int current_x, current_y; // 滑动过程中的动态值
    /**
     * -1 marks that no layout has been seen yet; onLayout fills these once.
     */
    private int start_Top = -1, start_Right = -1, start_Bottom = -1, start_Left = -1; // 起始位置
    private int current_Top, current_Right, current_Bottom, current_Left; // 滑动过程位置
    private float beforeLenght, afterLenght; // 两触点距离
    private float scale_temp; // 缩放倍数
    private int bitmap_W, bitmap_H; // 图片宽高
    private int screen_W, screen_H; // 屏幕宽高
    private MODE mode = MODE.NONE; // 模式：拖拽或缩放
    /**
     * isControl_V and isControl_H are true while the frame spans the whole screen height or width,
     * which enables dragging on that axis.
     */
    private boolean isControl_V = false, isControl_H = false, isScaleAnim = false; // 是否允许拖拽
    private ViewClickInterface viewClickInterface;

    public interface ViewClickInterface {
        void OnClick();
    }

    public void setViewClickInterface(ViewClickInterface viewClickInterface) {
        this.viewClickInterface = viewClickInterface;
    }

    public void setScreen_W(int screen_W) {
        this.screen_W = screen_W;
    }

    public void setScreen_H(int screen_H) {
        this.screen_H = screen_H;
    }

    enum MODE {
        NONE, DRAG, ZOOM
    }

    public ZoomImageViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomImageViewControl(Context context) {
        super(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is pulled in by one pixel because Rect's right and bottom are exclusive;
        // the 20 px stroke straddles the edge, so only its inner half shows within the clip.
        Rect rec = canvas.getClipBounds();
        rec.bottom -= 1;
        rec.right -= 1;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20F);
        canvas.drawRect(rec, paint);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // bitmap must not be null; a 400 px wide bitmap allows widths from 40 to 4000.
        bitmap_W = bitmap.getWidth();
        bitmap_H = bitmap.getHeight();
        // 设置缩放范围
        MAX_W = bitmap_W * 10;
        MAX_H = bitmap_H * 10;
        MIN_W = bitmap_W / 10;
        MIN_H = bitmap_H / 10;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout is recorded; later calls, including those made through
        // setPosition, leave the original bounds untouched.
        if (start_Top == -1) {
            start_Top = top;
            start_Left = left;
            start_Bottom = bottom;
            start_Right = right;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index so secondary-pointer actions match these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting a finger leaves mode NONE, so the remaining finger neither drags nor
                // zooms until the next down event.
                mode = MODE.NONE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE.NONE;
                if (isScaleAnim) {
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }

    void onTouchDown(MotionEvent event) {
        mode = MODE.DRAG;
        current_x = (int) event.getRawX();
        current_y = (int) event.getRawY();
        // start_x is the x inside the view; start_y is derived from the raw y minus the view's
        // top.
        start_x = (int) event.getX();
        start_y = current_y - getTop();
    }

    void onPointerDown(MotionEvent event) {
        // 当有第二点触屏时记录此点坐标,并判定为缩放图片
        if (event.getPointerCount() == 2) {
            mode = MODE.ZOOM;
            beforeLenght = getDistance(event);// 获取两点的距离
        }
    }

    void onTouchMove(MotionEvent event) {
        if (mode == MODE.DRAG) {
            int w = getWidth(), h = getHeight();
            // 当前left、top、right、bottom
            int l = current_x - start_x;
            int r = l + w;
            int t = current_y - start_y;
            int b = t + h;
            // 进行极限值检查
            if (isControl_H) {
                // With the view wider than the screen, left is held at most 0 and right at least
                // screen_W; for width 2000 and screen_W 1080, left stays between -920 and 0.
                if (l >= 0) {
                    l = 0;
                    r = w;
                }
                if (r <= screen_W) {
                    r = screen_W;
                    l = r - w;
                }
            } else {
                // On an axis that is not controlled, the current edges are reused, so the view
                // does not move along it.
                l = getLeft();
                r = getRight();
            }

            if (isControl_V) {
                if (t >= 0) {
                    t = 0;
                    b = h;
                }
                if (b <= screen_H) {
                    b = screen_H;
                    t = b - h;
                }
            } else {
                t = getTop();
                b = getBottom();
            }
            if (isControl_H || isControl_V)
                setPosition(l, t, r, b);
            current_x = (int) event.getRawX();
            current_y = (int) event.getRawY();

        } else if (mode == MODE.ZOOM) {
            // 两个触点时，防抖，仅当两触点间的距离变化大于5时进行缩放
            afterLenght = getDistance(event);
            // Ratios are incremental: beforeLenght is reset after each step, so a pinch from 200
            // to 240 px gives 1.2 and the next step is measured from 240.
            if (Math.abs(afterLenght - beforeLenght) > 5f) {
                scale_temp = afterLenght / beforeLenght;
                setScale(scale_temp);
                beforeLenght = afterLenght;
            }
        }
    }

    // 获取两触点的距离
    float getDistance(MotionEvent event) {
        float ax, ay, bx, by;
        ax = event.getX(0);
        ay = event.getY(0);
        bx = event.getX(1);
        by = event.getY(1);
        // Straight-line distance between pointers 0 and 1, so at least two pointers are required.
        return (float) Math.sqrt((ax - bx) * (ax - bx) + (ay - by) * (ay - by));
    }

    // 设置相框位置
    private void setPosition(int l, int t, int r, int b) {
        this.layout(l, t, r, b);
    }

    // 缩放
    void setScale(float temp) {
        // Each edge moves by a quarter of the size change the ratio implies, so the frame changes
        // by half of it about its centre; width 1000 at ratio 1.2 moves each side 50 px, giving
        // 1100.
        int x = (int) (getWidth() * Math.abs(1 - temp)) / 4;
        int y = (int) (getHeight() * Math.abs(1 - temp)) / 4;
        // 放大图片
        if (temp > 1 && getWidth() <= MAX_W) {
            current_Left = getLeft() - x;
            current_Top = getTop() - y;
            current_Right = getRight() + x;
            current_Bottom = getBottom() + y;
            setFrame(current_Left, current_Top, current_Right, current_Bottom);

            // An axis becomes draggable only when the grown frame overhangs both screen edges on
            // it.
            if (current_Top <= 0 && current_Bottom >= screen_H)
                isControl_V = true;
            else
                isControl_V = false;

            if (current_Left <= 0 && current_Right >= screen_W)
                isControl_H = true;
            else
                isControl_H = false;
        } // 缩小图片
        else if (temp < 1 && getWidth() >= MIN_W) {
            current_Left = getLeft() + x;
            current_Top = getTop() + y;
            current_Right = getRight() - x;
            current_Bottom = getBottom() - y;
            // 对溢出进行处理
            // 对顶部边界溢出处理
            if (isControl_V && current_Top > 0) {
                current_Top = 0;
                current_Bottom = getBottom() - y * 2;
                if (current_Bottom < screen_H) {
                    current_Bottom = screen_H;
                    isControl_V = false;
                }
            }
            // 当图片底部已经在屏幕边界上时，如果继续缩小图片，让图片底部仍处于边界上
            if (isControl_V && current_Bottom < screen_H) {
                current_Bottom = screen_H;
                current_Top = y * 2 + getTop();
                if (current_Top > 0) {
                    current_Top = 0;
                    isControl_V = false;
                }
            }

            // 同理处理左右
            if (isControl_H && current_Left >= 0) {
                current_Left = 0;
                current_Right = getRight() - x * 2;
                if (current_Right <= screen_W) {
                    current_Right = screen_W;
                    isControl_H = false;
                }
            }
            // 当图片右侧已经在屏幕边界上时，如果继续缩小图片，让图片右侧仍处于边界上
            if (isControl_H && current_Right <= screen_W) {
                current_Right = screen_W;
                current_Left = x * 2 + getLeft();
                if (current_Left >= 0) {
                    current_Left = 0;
                    isControl_H = false;
                }
            }

            if (!isControl_H && !isControl_V)
                isScaleAnim = true;
            // The frame is applied once, after both axes have been adjusted.
            setFrame(current_Left, current_Top, current_Right, current_Bottom);
        }
    }
}
