package module.photo.search.base;

import com.callalio.hzhomework.teachers.R;

/**
 * The print screens' layouts.
 */
public final class LayoutIds {
    /**
     * The print screens use these names instead of the app's R class, and each one equals the app
     * layout of the same name.
     */
    public static final int photosearch_fragment_more_print = R.layout.photosearch_fragment_more_print;
    public static final int photosearch_fragment_smart_print = R.layout.photosearch_fragment_smart_print;
}
