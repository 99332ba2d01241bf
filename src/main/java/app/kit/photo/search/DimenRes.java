/*
 * Holds two dimension resource ids from the app's R class as int constants, so module code can
 * name them in this package.
 */
package app.kit.photo.search;

import com.callalio.hzhomework.teachers.R;

/**
 * The photo-search module's dimensions.
 */
public final class DimenRes {
    public static final int photosearch_navigator_height = R.dimen.photosearch_navigator_height;
    public static final int photosearch_navigator_radius = R.dimen.photosearch_navigator_radius;
}
