/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh, not served), written from the
 * app's calls: a frame around a refreshable view; a pull past its end (or start, by the mode) asks
 * the listener to refresh, and onRefreshComplete ends the refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float down;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first item, so a pull from the start may refresh. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last item, so a pull from the end may refresh. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /** True when the view is pulled up and down (a list), false when sideways (a pager). */
    protected boolean isVertical() {
        return false;
    }

    /** Sees every touch, also after the refreshable view has asked not to be intercepted. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float position = isVertical() ? event.getY() : event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            down = position;
        } else if (event.getAction() == MotionEvent.ACTION_UP && !refreshing && listener != null) {
            float pulled = position - down;
            boolean fromEnd = mode != Mode.PULL_FROM_START && pulled < 0 && isReadyForPullEnd();
            boolean fromStart = mode != Mode.PULL_FROM_END && pulled > 0 && isReadyForPullStart();
            // A pull over a quarter of the view's size, counted on release, refreshes; unlike the
            // library, this stub shows no header or loading view.
            if ((fromEnd || fromStart) && Math.abs(pulled) > (isVertical() ? getHeight() : getWidth()) / 4f) {
                refreshing = true;
                listener.onRefresh(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
