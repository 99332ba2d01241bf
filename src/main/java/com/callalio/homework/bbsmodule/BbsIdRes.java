/*
 * Holds nineteen view ids from the app's R class as int constants, for findViewById calls in the
 * forum code. Each equals the R.id field of the same name, suffixes such as _BTN, _LV and _ET
 * included. An id renamed in a layout must be renamed here too, or the build fails.
 */
package com.callalio.homework.bbsmodule;

import com.callalio.hzhomework.teachers.R;

/**
 * The forum's view ids, as the app's R names them.
 */
public final class BbsIdRes {
    public static final int add_imgs_BTN = R.id.add_imgs_BTN;
    public static final int back_LL = R.id.back_LL;
    public static final int bbs_topic_list_RL = R.id.bbs_topic_list_RL;
    public static final int category_SP = R.id.category_SP;
    public static final int choose_homework_LV = R.id.choose_homework_LV;
    public static final int choosed_images_GV = R.id.choosed_images_GV;
    public static final int good_IV = R.id.good_IV;
    /**
     * imageView is the one id here without a type suffix.
     */
    public static final int imageView = R.id.imageView;
    public static final int input_content_ET = R.id.input_content_ET;
    public static final int loading_class_list_LL = R.id.loading_class_list_LL;
    public static final int loading_homework_LL = R.id.loading_homework_LL;
    public static final int local_image_GV = R.id.local_image_GV;
    public static final int next_BTN = R.id.next_BTN;
    public static final int no_class_list_TV = R.id.no_class_list_TV;
    public static final int no_homework_info_TV = R.id.no_homework_info_TV;
    public static final int post_content_ET = R.id.post_content_ET;
    public static final int post_title_ET = R.id.post_title_ET;
    public static final int reply_topic_BTN = R.id.reply_topic_BTN;
    public static final int title_TV = R.id.title_TV;
}
