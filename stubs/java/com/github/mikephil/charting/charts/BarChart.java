/*
 * Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting, not served), written from
 * the app's calls: a view that draws its BarData's bars in their colours with their values over
 * them, the x axis's labels (turned as asked) under them, the left and right axes' labels, lines
 * and grid lines, the legend and the description, or its no-data text while it has no data. A
 * visible range smaller than the data's zooms in, and the bars can then be dragged sideways. No bar
 * is shaded when touched: the app's data sets shade with an alpha of 0. animateY grows the bars.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Extends View directly, while MPAndroidChart's BarChart descends from ViewGroup through
 * BarLineChartBase and Chart.
 */
public class BarChart extends View {

    /** getPaint's paint of the no-data text. */
    public static final int PAINT_INFO = 7;

    /** The y axes' number of labels; the legend's square, and the gaps after a square and an entry (dp). */
    private static final int Y_LABELS = 6;
    private static final float FORM_SIZE = 8f, FORM_TO_TEXT = 5f, ENTRY_SPACE = 6f, MIN_OFFSET = 15f;

    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private String mNoDataText = "No chart data available.";
    private boolean mDragEnabled = true;
    private boolean mFitBars;
    private float mExtraTopOffset, mExtraBottomOffset;
    private float mPhaseY = 1f;
    /** The x of the last touch, from which a drag moves the bars. */
    private float mLastX;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        notifyDataSetChanged();
        invalidate();
    }

    /** Takes the axes' ranges and the content area again, after the data changed. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        float half = mFitBars ? mData.getBarWidth() / 2f : 0f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        mAxisLeft.calculate(Math.min(0f, mData.getYMin()), Math.max(0f, mData.getYMax()));
        mAxisRight.calculate(Math.min(0f, mData.getYMin()), Math.max(0f, mData.getYMax()));
        calculateOffsets();
        mViewPortHandler.refresh(new Matrix(mViewPortHandler.getMatrixTouch()), this, false);
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public Paint getPaint(int which) {
        // Any other id gives null here; MPAndroidChart's chart also returns its description paint
        // for PAINT_DESCRIPTION.
        return which == PAINT_INFO ? mInfoPaint : null;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** No bar is shaded here (see the top), so this changes nothing. */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /** Half a bar's width more at either end of the x axis, so the first and last bars show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /** In dp, taken with the next change of data or size. */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /** At most this much of the x axis in view: zooms in as far as that needs. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mViewPortHandler.setMinimumScaleX((mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) / maxXRange);
    }

    /** Grows the bars from the axis to their values in that time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
    }

    // ---- the content area ----

    private float dp(float value) {
        return value * mDensity;
    }

    private float textHeight(Paint paint) {
        Paint.FontMetrics m = paint.getFontMetrics();
        return m.descent - m.ascent;
    }

    private boolean showsLabels(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float widestLabel(YAxis axis) {
        mPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float v : yLabels(axis)) {
            widest = Math.max(widest, mPaint.measureText(axis.getFormattedLabel(v)));
        }
        return widest + dp(axis.getXOffset()) * 2f;
    }

    /** The height that the x axis's tallest label takes when turned. */
    private float xLabelsHeight() {
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float tallest = 0f;
        for (float v : xLabels()) {
            float w = mPaint.measureText(mXAxis.getFormattedLabel(v));
            tallest = (float) Math.max(tallest, Math.abs(w * Math.sin(angle)) + Math.abs(textHeight(mPaint) * Math.cos(angle)));
        }
        return tallest + dp(mXAxis.getYOffset());
    }

    private void calculateOffsets() {
        float left = showsLabels(mAxisLeft) ? widestLabel(mAxisLeft) : 0f;
        float right = showsLabels(mAxisRight) ? widestLabel(mAxisRight) : 0f;
        float top = dp(mExtraTopOffset);
        float bottom = dp(mExtraBottomOffset) + (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? xLabelsHeight() : 0f);
        if (mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            float legend = legendHeight() + dp(mLegend.getYOffset());
            top += mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? legend : 0f;
            bottom += mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM ? legend : 0f;
        }
        float min = dp(MIN_OFFSET);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right), Math.max(min, bottom));
    }

    /** The y axis's label values, evenly from its minimum to its maximum. */
    private float[] yLabels(YAxis axis) {
        float[] values = new float[Y_LABELS];
        for (int i = 0; i < Y_LABELS; i++) {
            // Evenly spaced, unrounded values from minimum to maximum; MPAndroidChart rounds the
            // interval to tidy numbers and honours the axis's label count.
            values[i] = axis.mAxisMinimum + (axis.mAxisMaximum - axis.mAxisMinimum) * i / (Y_LABELS - 1);
        }
        return values;
    }

    /** The x axis's label values: each step of its granularity within its range. */
    private List<Float> xLabels() {
        List<Float> values = new ArrayList<>();
        float step = Math.max(mXAxis.getGranularity(), 1e-3f);
        // A label at each granularity step, however many that makes; MPAndroidChart aims at the
        // axis's label count, six by default, and treats granularity only as the smallest step.
        for (float v = (float) Math.ceil(mXAxis.mAxisMinimum / step) * step; v <= mXAxis.mAxisMaximum; v += step) {
            values.add(v);
        }
        return values;
    }

    private float xPx(float x) {
        RectF c = mViewPortHandler.getContentRect();
        float unzoomed = (x - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * c.width();
        return c.left + unzoomed * mViewPortHandler.getScaleX() + mViewPortHandler.getTransX();
    }

    private float yPx(YAxis axis, float y) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * c.height();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawBars(canvas);
        canvas.restore();
        drawValues(canvas);
        drawLegend(canvas);
        if (mDescription != null && mDescription.isEnabled()) {
            mPaint.setTextSize(dp(mDescription.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setColor(Color.BLACK);
            canvas.drawText(mDescription.getText(), getWidth() - dp(mDescription.getXOffset()), getHeight() - dp(mDescription.getYOffset()), mPaint);
        }
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2) {
        // Lines here are always gray and 1dp wide; MPAndroidChart takes each axis's own axis-line
        // and grid colours and widths.
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(1f));
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        float x = left ? c.left : c.right;
        if (axis.isDrawAxisLineEnabled()) {
            line(canvas, x, c.top, x, c.bottom);
        }
        for (float v : yLabels(axis)) {
            float y = yPx(axis, v);
            if (axis.isDrawGridLinesEnabled()) {
                line(canvas, c.left, y, c.right, y);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setTextSize(dp(axis.getTextSize()));
                mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                // Axis, value, legend and description text is always black in this stub;
                // MPAndroidChart uses each component's own text colour.
                mPaint.setColor(Color.BLACK);
                float off = dp(axis.getXOffset());
                canvas.drawText(axis.getFormattedLabel(v), left ? x - off : x + off, y + textHeight(mPaint) / 3f, mPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        if (mXAxis.isDrawAxisLineEnabled()) {
            // The x axis and its labels always go along the bottom here; MPAndroidChart places
            // them by the axis's position, which is top by default.
            line(canvas, c.left, c.bottom, c.right, c.bottom);
        }
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        for (float v : xLabels()) {
            float x = xPx(v);
            if (x < c.left - 1f || x > c.right + 1f) {
                continue;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                line(canvas, x, c.top, x, c.bottom);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getFormattedLabel(v);
                float h = textHeight(mPaint);
                float turned = (float) (Math.abs(mPaint.measureText(label) * Math.sin(angle)) + Math.abs(h * Math.cos(angle)));
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setColor(Color.BLACK);
                canvas.save();
                canvas.translate(x, c.bottom + dp(mXAxis.getYOffset()) + turned / 2f);
                canvas.rotate(mXAxis.getLabelRotationAngle());
                canvas.drawText(label, 0f, h / 3f, mPaint);
                canvas.restore();
            }
        }
    }

    private RectF bar(BarEntry e) {
        float half = mData.getBarWidth() / 2f;
        // Every set is measured against the left axis; MPAndroidChart uses the axis the data set
        // depends on.
        return new RectF(xPx(e.getX() - half), yPx(mAxisLeft, e.getY() * mPhaseY), xPx(e.getX() + half), yPx(mAxisLeft, 0f));
    }

    private void drawBars(Canvas canvas) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = bar(e);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mPaint);
                if (set.getBarBorderWidth() > 0f) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(dp(set.getBarBorderWidth()));
                    // Borders are always black; MPAndroidChart uses the set's bar border colour.
                    mPaint.setColor(Color.BLACK);
                    canvas.drawRect(bar, mPaint);
                    mPaint.setStyle(Paint.Style.FILL);
                }
            }
        }
    }

    private void drawValues(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        mPaint.setTextSize(dp(mData.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.BLACK);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = xPx(e.getX());
                if (x >= c.left && x <= c.right) {
                    // Every value is drawn above its bar top, even for negative entries and for
                    // sets whose values are turned off; MPAndroidChart skips such sets and puts
                    // negative values below the bar.
                    String value = mData.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                    canvas.drawText(value, x, yPx(mAxisLeft, e.getY() * mPhaseY) - dp(4.5f), mPaint);
                }
            }
        }
    }

    /** Each data set's colours (once each), then its label, if it has one. */
    private List<Object> legendEntries() {
        List<Object> entries = new ArrayList<>();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            Set<Integer> colors = new LinkedHashSet<>(set.getColors());
            entries.addAll(colors);
            if (set.getLabel() != null) {
                entries.add(set.getLabel());
            }
        }
        return entries;
    }

    private float legendHeight() {
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        return Math.max(dp(FORM_SIZE), textHeight(mPaint));
    }

    private float legendWidth(List<Object> entries) {
        float width = 0f;
        for (Object entry : entries) {
            width += entry instanceof String ? mPaint.measureText((String) entry) + dp(ENTRY_SPACE) : dp(FORM_SIZE + FORM_TO_TEXT);
        }
        return width;
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<Object> entries = legendEntries();
        float height = legendHeight();
        float width = legendWidth(entries);
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - width) / 2f + dp(mLegend.getXOffset());
                break;
            case RIGHT:
                x = getWidth() - width - dp(mLegend.getXOffset());
                break;
            default:
                x = dp(mLegend.getXOffset());
        }
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = dp(mLegend.getYOffset());
                break;
            case CENTER:
                y = (getHeight() - height) / 2f + dp(mLegend.getYOffset());
                break;
            default:
                y = getHeight() - height - dp(mLegend.getYOffset());
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (Object entry : entries) {
            if (entry instanceof String) {
                mPaint.setColor(Color.BLACK);
                canvas.drawText((String) entry, x, y + height * 0.75f, mPaint);
                x += mPaint.measureText((String) entry) + dp(ENTRY_SPACE);
            } else {
                mPaint.setColor((Integer) entry);
                float top = y + (height - dp(FORM_SIZE)) / 2f;
                canvas.drawRect(x, top, x + dp(FORM_SIZE), top + dp(FORM_SIZE), mPaint);
                x += dp(FORM_SIZE + FORM_TO_TEXT);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a sideways drag while zoomed in is handled; MPAndroidChart also zooms by pinch and
        // double tap, flings, drags vertically and highlights tapped bars.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && mViewPortHandler.getScaleX() > 1f) {
                    Matrix matrix = new Matrix(mViewPortHandler.getMatrixTouch());
                    matrix.postTranslate(event.getX() - mLastX, 0f);
                    mViewPortHandler.refresh(matrix, this, true);
                }
                mLastX = event.getX();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
