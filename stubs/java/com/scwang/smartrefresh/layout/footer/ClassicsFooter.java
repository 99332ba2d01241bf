// Stand-in for SmartRefreshLayout 1.1.x (not the real library): a plain text footer shown
// while the layout loads more, or when there is no more data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {

    /** Icon size in dp; this footer draws no icon, the value is only kept. */
    private float drawableSize = 20;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setNoMoreData(false);
    }

    /** Icon size in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        this.drawableSize = size;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        // Only these two texts appear here; the library's footer also changes its text as the pull
        // goes on.
        setText(noMoreData ? "没有更多了" : "加载中…");
    }
}
