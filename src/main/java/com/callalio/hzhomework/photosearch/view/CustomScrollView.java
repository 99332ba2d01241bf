/*
 * Wraps NestedScrollView to report every scroll-position change to one optional listener, after
 * the superclass has handled the change.
 */
package com.callalio.hzhomework.photosearch.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomScrollView extends NestedScrollView {

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, only NestedScrollView handles the change; l and t are the new
        // horizontal and vertical offsets, and oldl and oldt are the previous ones.
        if(scrollListener != null){
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    //自定义ScrollView 滚动监听
    public interface  ScrollChangeListener{
        void onScrolled(int currentX, int currentY, int lastX, int lastY);
    }

    /**
     * Public as well as settable; setting a listener replaces the previous one, and null turns
     * reporting off.
     */
    public ScrollChangeListener scrollListener;

    public void setScrollChangeListener(ScrollChangeListener listener){
        this.scrollListener = listener;
    }
}
