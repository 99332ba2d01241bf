/*
 * Reads the context's display metrics on each call. dp2px is the same conversion as dip2px.
 */
package com.callalio.hzhomework.teachers.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and dp-to-pixel conversion, from the context's display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5, giving 28 px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
