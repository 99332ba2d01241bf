package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Adds nothing to GridLayoutManager: spanCount is the number of columns of a vertical grid.
 */
public class WrapGridLayoutManager extends GridLayoutManager {
    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
