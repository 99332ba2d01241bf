/*
 * Re-exports the question basket's view ids from the app's R class as constants in this package.
 * Each field equals the R entry of the same name.
 */
package com.callalio.hzhomewok.basemodule;

import com.callalio.hzhomework.teachers.R;

/**
 * The question basket's views.
 */
public final class IdResources {
    public static final int cl_popup_window = R.id.cl_popup_window;
    public static final int clear_ques_cart_BTN = R.id.clear_ques_cart_BTN;
    public static final int del_ques_RL = R.id.del_ques_RL;
    public static final int diff_level_TV = R.id.diff_level_TV;
    public static final int ll_ques_basket = R.id.ll_ques_basket;
    public static final int ques_count_TV = R.id.ques_count_TV;
    public static final int ques_statistics_LV = R.id.ques_statistics_LV;
    public static final int ques_type_TV = R.id.ques_type_TV;
}
