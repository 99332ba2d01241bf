/*
 * Holds five colour resource ids from the app's R class as int constants, so code in this package
 * can use them without importing that R.
 */
package app.res.string;

import com.callalio.hzhomework.teachers.R;

/**
 * The photo-search module's colours.
 */
public final class ColorRes {
    public static final int common_09C499 = R.color.common_09C499;
    public static final int photosearch_9A9A9A = R.color.photosearch_9A9A9A;
    public static final int photosearch_btn_disable_color = R.color.photosearch_btn_disable_color;
    public static final int photosearch_main_color = R.color.photosearch_main_color;
    public static final int photosearch_white = R.color.photosearch_white;
}
