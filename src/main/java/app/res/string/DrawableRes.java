/*
 * Holds nine drawable resource ids from the app's R class as int constants under this package.
 * Each constant equals the R field of the same name, so code that uses either one refers to the
 * same resource. Renaming or removing a drawable makes the build fail here.
 */
package app.res.string;

import com.callalio.hzhomework.teachers.R;

/**
 * The photo-search module's drawables.
 */
public final class DrawableRes {
    public static final int photosearch_error_in_bg = R.drawable.photosearch_error_in_bg;
    public static final int photosearch_error_not_in_bg = R.drawable.photosearch_error_not_in_bg;
    public static final int photosearch_ic_already_collected = R.drawable.photosearch_ic_already_collected;
    public static final int photosearch_ic_not_collected = R.drawable.photosearch_ic_not_collected;
    public static final int photosearch_image_loading = R.drawable.photosearch_image_loading;
    public static final int photosearch_paper_myselected = R.drawable.photosearch_paper_myselected;
    public static final int photosearch_round_indicator_bg = R.drawable.photosearch_round_indicator_bg;
    public static final int photosearch_white_button_bg = R.drawable.photosearch_white_button_bg;
    public static final int photosearch_white_disable_bg = R.drawable.photosearch_white_disable_bg;
}
