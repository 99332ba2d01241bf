package com.callalio.hzhomework.photosearch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

import app.res.string.DrawableRes;
import net.lucode.hackware.magicindicator.b.a.c.a_2;

public class PaperIndicator extends View implements net.lucode.hackware.magicindicator.b.a.a.c_2 {
    private List<a_2> positionDataList;
    private Bitmap bitmap;
    private float yOffset;
    private float xOffset;
    private Interpolator interpolator = new LinearInterpolator();
    private Paint paint;
    private int bitmapWidth;

    public PaperIndicator(Context context) {
        super(context);
        init();
    }

    private void init() {
        bitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.photosearch_paper_myselected);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapWidth = bitmap.getWidth();
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap,xOffset,yOffset,paint);
    }

    @Override
    public void a(List<a_2> dataList) {
        positionDataList = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }

        a_2 current = net.lucode.hackware.magicindicator.c_2.a(positionDataList, position);
        a_2 next = net.lucode.hackware.magicindicator.c_2.a(positionDataList, position + 1);

        int offsetX = current.a + (current.c - current.a) / 2;
        int offsetX1 = next.a + (next.c - next.a) / 2;

        // Slide the bitmap from the center of the current tab towards the center of the next one
        xOffset = offsetX - bitmapWidth/2 + ((offsetX1 - bitmapWidth/2) - (offsetX - bitmapWidth/2)) * interpolator.getInterpolation(positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
