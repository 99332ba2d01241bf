/*
 * Holds twenty layout resource ids from the app's R class as int constants, so photo-search code
 * can inflate them without importing the app's R. Each constant equals the R.layout field of the
 * same name. Renaming or removing a layout in the resources therefore breaks compilation here
 * first, and the constant must be renamed along with it.
 */
package app.res.string;

import com.callalio.hzhomework.teachers.R;

/**
 * The photo-search module's layouts.
 */
public final class LayoutRes {
    /**
     * This is the only entry without the photosearch_ prefix; it points at the layout that the
     * app's R names dialog_permission_info.
     */
    public static final int dialog_permission_info = R.layout.dialog_permission_info;
    public static final int photosearch_activity_image_edit = R.layout.photosearch_activity_image_edit;
    public static final int photosearch_activity_search_famouspapers = R.layout.photosearch_activity_search_famouspapers;
    public static final int photosearch_activity_search_more = R.layout.photosearch_activity_search_more;
    public static final int photosearch_activity_show_image = R.layout.photosearch_activity_show_image;
    public static final int photosearch_activity_smart_print = R.layout.photosearch_activity_smart_print;
    public static final int photosearch_activity_smart_print_more = R.layout.photosearch_activity_smart_print_more;
    public static final int photosearch_dialog_common_info = R.layout.photosearch_dialog_common_info;
    public static final int photosearch_dialog_common_tobutton = R.layout.photosearch_dialog_common_tobutton;
    public static final int photosearch_dialog_exit_edit_img = R.layout.photosearch_dialog_exit_edit_img;
    public static final int photosearch_fragment_original_image = R.layout.photosearch_fragment_original_image;
    public static final int photosearch_fragment_ques_detail = R.layout.photosearch_fragment_ques_detail;
    public static final int photosearch_fragment_ques_list = R.layout.photosearch_fragment_ques_list;
    public static final int photosearch_item_multi_paper = R.layout.photosearch_item_multi_paper;
    public static final int photosearch_item_save_image = R.layout.photosearch_item_save_image;
    public static final int photosearch_item_similar_ques_list = R.layout.photosearch_item_similar_ques_list;
    public static final int photosearch_layout_empty = R.layout.photosearch_layout_empty;
    public static final int photosearch_layout_jzvd_std = R.layout.photosearch_layout_jzvd_std;
    public static final int photosearch_layout_notitle_dialog = R.layout.photosearch_layout_notitle_dialog;
    public static final int photosearch_layout_switch_edit = R.layout.photosearch_layout_switch_edit;
}
