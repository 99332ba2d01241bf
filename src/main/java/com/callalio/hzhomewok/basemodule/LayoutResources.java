/*
 * The question basket's item row and popup window layout ids, taken from the app's R under the
 * same names.
 */
package com.callalio.hzhomewok.basemodule;

import com.callalio.hzhomework.teachers.R;

/**
 * The question basket's layouts.
 */
public final class LayoutResources {
    public static final int item_ques_cart = R.layout.item_ques_cart;
    public static final int popup_window_ques_cart = R.layout.popup_window_ques_cart;
}
