package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The class pager of the weak-spot screen, which holds each class's own chart pager.
 */
public class NestViewPager extends ViewPager {

    /**
     * Only the XML constructor exists, so this pager can be inflated but not built in code.
     */
    public NestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
