package com.callalio.hzhomework.teachers.viewhelper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Adds nothing to LinearLayoutManager: a vertical, unreversed list, as the one-argument
 * constructor sets.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {
    public WrapLinearLayoutManager(Context context) {
        super(context);
    }
}
