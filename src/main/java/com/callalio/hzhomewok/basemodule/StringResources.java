/*
 * Mirrors the app's R.string ids under this package, each constant equal to the R entry of the
 * same name. They cover dialog buttons and titles, error and empty basket texts, and the
 * difficulty labels the question basket shows.
 */
package com.callalio.hzhomewok.basemodule;

import com.callalio.hzhomework.teachers.R;

/**
 * The question basket's texts.
 */
public final class StringResources {
    public static final int cancel = R.string.cancel;
    public static final int clear_cart_msg = R.string.clear_cart_msg;
    public static final int common_get_data_error = R.string.common_get_data_error;
    public static final int common_ques = R.string.common_ques;
    public static final int delete_ques_type_msg = R.string.delete_ques_type_msg;
    public static final int difficulty_ques = R.string.difficulty_ques;
    /**
     * The difficulty labels run from easy_ques through little_difficulty_ques, plus
     * whole_diff_level.
     */
    public static final int easy_ques = R.string.easy_ques;
    public static final int little_difficulty_ques = R.string.little_difficulty_ques;
    public static final int little_easy_ques = R.string.little_easy_ques;
    public static final int message_title = R.string.message_title;
    public static final int ques_cart_is_empty = R.string.ques_cart_is_empty;
    public static final int remove_ques_error = R.string.remove_ques_error;
    public static final int sure = R.string.sure;
    public static final int whole_diff_level = R.string.whole_diff_level;
}
