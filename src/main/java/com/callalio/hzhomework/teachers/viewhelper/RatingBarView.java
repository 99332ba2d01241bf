package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A row of rating stars; once locked it only shows its rating.
 */
public class RatingBarView extends RatingBar {

    public RatingBarView(Context context) {
        super(context);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void lock() {
        setIsIndicator(true);
    }
}
