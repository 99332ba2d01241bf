/*
 * Long-press listener that returns true, consuming every press so the view's default long-click
 * handling never runs.
 */
package com.callalio.hzhomework.photosearch.view;

import android.view.View;

class MyQuesViewLongClickListener implements View.OnLongClickListener {
    final MyQuesView quesView;

    MyQuesViewLongClickListener(MyQuesView quesView) {
        this.quesView = quesView;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;//禁止长按事件
    }
}
