package module.photo.search.base;

import com.callalio.hzhomework.teachers.R;

/**
 * The print screens' drawables.
 */
public final class DrawableIds {
    /**
     * The print screens use these names instead of the app's R class, and each one equals the app
     * drawable of the same name.
     */
    public static final int photosearch_arrow_down = R.drawable.photosearch_arrow_down;
    public static final int photosearch_arrow_up = R.drawable.photosearch_arrow_up;
    public static final int photosearch_checkbox_checked = R.drawable.photosearch_checkbox_checked;
    public static final int photosearch_checkbox_normal = R.drawable.photosearch_checkbox_normal;
    public static final int photosearch_image_loading = R.drawable.photosearch_image_loading;
    public static final int photosearch_radio_button_checked = R.drawable.photosearch_radio_button_checked;
    public static final int photosearch_radio_button_normal = R.drawable.photosearch_radio_button_normal;
}
