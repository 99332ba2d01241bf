/*
 * Tab indicator that draws one bitmap and slides it sideways as the pager scrolls. The navigator
 * hands over tab bounds through onPositionDataProvide. Each onPageScrolled call interpolates
 * between the centers of the current and next tab, stores the bitmap's left edge and requests a
 * redraw. onDraw then paints the bitmap at that x and at a y offset set from outside, which is 0
 * by default. The selection and scroll-state callbacks do nothing, so the position follows
 * scrolling alone.
 */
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class PaperIndicator extends View implements net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {
    private List<PositionData> positionDataList;
    private Bitmap bitmap;
    private float yOffset;
    private float xOffset;
    /**
     * Linear, so the slide fraction equals positionOffset unchanged.
     */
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
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // If tab bounds have not arrived, or the list is empty, the indicator keeps its last
        // position and skips the redraw.
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }

        PositionData current = net.lucode.hackware.magicindicator.FragmentContainerHelper.getImitativePositionData(positionDataList, position);
        // position + 1 also goes through the helper rather than a direct list index, which would
        // go out of range at the last tab.
        PositionData next = net.lucode.hackware.magicindicator.FragmentContainerHelper.getImitativePositionData(positionDataList, position + 1);

        // Centers use integer division. Example: a tab spanning 0..100 and a next tab spanning
        // 100..300 give centers 50 and 200. With a 40 px bitmap and positionOffset 0.5, the left
        // edge is 30 + (180 - 30) * 0.5 = 105.
        int offsetX = current.mLeft + (current.mRight - current.mLeft) / 2;
        int offsetX1 = next.mLeft + (next.mRight - next.mLeft) / 2;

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
