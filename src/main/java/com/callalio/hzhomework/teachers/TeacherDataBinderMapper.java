/*
 * Resolves data-binding layout ids to generated binding classes for the teachers module. A static
 * SparseIntArray translates each R.layout id into a local index from 1 to 17. getDataBinder
 * switches on that index, checks the root view's tag against the single tag each layout accepts,
 * and constructs the matching binding. Unknown layouts yield null, and collectDependencies
 * supplies one more mapper to consult. The multi-view overload recognises the same layouts but has
 * no cases, so it never builds a binding.
 */
package com.callalio.hzhomework.teachers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.callalio.hzhomework.teachers.databinding.ButtonBarBindingImpl;
import com.callalio.hzhomework.teachers.databinding.EditBarBindingImpl;
import com.callalio.hzhomework.teachers.databinding.EditBinding;
import com.callalio.hzhomework.teachers.databinding.EditFormBindingImpl;
import com.callalio.hzhomework.teachers.databinding.ExamBinding;
import com.callalio.hzhomework.teachers.databinding.FamousFragmentBindingImpl;
import com.callalio.hzhomework.teachers.databinding.FormWithTitleBarBindingImpl;
import com.callalio.hzhomework.teachers.databinding.DrawerMainBinding;
import com.callalio.hzhomework.teachers.databinding.ItemBadgeBindingImpl;
import com.callalio.hzhomework.teachers.databinding.ItemInputBindingImpl;
import com.callalio.hzhomework.teachers.databinding.ListContentBindingImpl;
import com.callalio.hzhomework.teachers.databinding.MainPagerBindingImpl;
import com.callalio.hzhomework.teachers.databinding.RatingBinding;
import com.callalio.hzhomework.teachers.databinding.RefreshListBindingImpl;
import com.callalio.hzhomework.teachers.databinding.SearchBarBindingImpl;
import com.callalio.hzhomework.teachers.databinding.TagGridBindingImpl;
import com.callalio.hzhomework.teachers.databinding.ViewPagerBinding;

import java.util.ArrayList;
import java.util.List;

public class TeacherDataBinderMapper extends DataBinderMapper {
    /**
     * Local indices for the switch. They must equal the literals put into layoutIds below, since
     * the static block writes plain numbers rather than these constants.
     */
    private static final int LAYOUT_ACTIVITYCHOOSETEACHERHOMEWORK = 1;
    private static final int LAYOUT_ACTIVITYFAMOUSVIDEOTESTPLAYER = 2;
    private static final int LAYOUT_ACTIVITYHOMEWORKPREVIEW = 3;
    private static final int LAYOUT_ACTIVITYIMGLISTZOOM = 4;
    private static final int LAYOUT_ACTIVITYINTELLIGENCEQUESHOME = 5;
    private static final int LAYOUT_ACTIVITYQUESPARSE = 6;
    private static final int LAYOUT_ACTIVITYRECORDDETAILS = 7;
    private static final int LAYOUT_ACTIVITYUPDATEPWDNEW = 8;
    private static final int LAYOUT_DIALOGREDOHOMEWORK = 9;
    private static final int LAYOUT_FILTERQUESTYPELAYOUT = 10;
    private static final int LAYOUT_FRAGMENTFEEDBACKRESULT = 11;
    private static final int LAYOUT_FRAGMENTHANDSCORE = 12;
    private static final int LAYOUT_FRAGMENTQUESDIFFICULTY = 13;
    private static final int LAYOUT_FRAGMENTUNASIGNEDLIST = 14;
    private static final int LAYOUT_LAYOUTFAMOUSSEARCHBAR = 15;
    private static final int LAYOUT_LAYOUTTITLEBAR = 16;
    private static final int LAYOUT_LAYOUTTITLEBAR2 = 17;

    /**
     * Capacity 17 matches the number of entries put in the static block.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(17);

    static {
        // Keys are resource ids and values are local indices. A new layout needs an entry here, a
        // constant above and a case in getDataBinder.
        layoutIds.put(R.layout.activity_choose_teacher_homework, 1);
        layoutIds.put(R.layout.activity_famousvideotest_player, 2);
        layoutIds.put(R.layout.activity_homework_preview, 3);
        layoutIds.put(R.layout.activity_img_list_zoom, 4);
        layoutIds.put(R.layout.activity_intelligenceques_home, 5);
        layoutIds.put(R.layout.activity_quesparse, 6);
        layoutIds.put(R.layout.activity_record_details, 7);
        layoutIds.put(R.layout.activity_update_pwdnew, 8);
        layoutIds.put(R.layout.dialog_redo_homework, 9);
        layoutIds.put(R.layout.filter_questype_layout, 10);
        layoutIds.put(R.layout.fragment_feedbackresult, 11);
        layoutIds.put(R.layout.fragment_handscore, 12);
        layoutIds.put(R.layout.fragment_quesdifficulty, 13);
        layoutIds.put(R.layout.fragment_unasigned_list, 14);
        layoutIds.put(R.layout.layout_famous_searchbar, 15);
        layoutIds.put(R.layout.layout_title_bar, 16);
        layoutIds.put(R.layout.layout_title_bar2, 17);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and no index is 0. The check below
        // therefore separates unmapped layouts, which fall through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // A known layout requires a tag, so an untagged root is an error rather than an
            // unknown layout.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag, formed as "layout/" plus the layout name plus
            // "_0". Any other tag throws an IllegalArgumentException naming the layout and the tag
            // received.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYCHOOSETEACHERHOMEWORK: {
                    // Example: R.layout.activity_choose_teacher_homework maps to 1, and a root
                    // tagged "layout/activity_choose_teacher_homework_0" yields a
                    // MainPagerBindingImpl.
                    if ("layout/activity_choose_teacher_homework_0".equals(tag)) {
                        return new MainPagerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_choose_teacher_homework is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYFAMOUSVIDEOTESTPLAYER: {
                    if ("layout/activity_famousvideotest_player_0".equals(tag)) {
                        return new FamousFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_famousvideotest_player is invalid. Received: " + tag);
                }
                // Binding class names do not follow the layout names, so the pairing exists only
                // in these cases. Here activity_homework_preview builds an ExamBinding.
                case LAYOUT_ACTIVITYHOMEWORKPREVIEW: {
                    if ("layout/activity_homework_preview_0".equals(tag)) {
                        return new ExamBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_homework_preview is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYIMGLISTZOOM: {
                    if ("layout/activity_img_list_zoom_0".equals(tag)) {
                        return new ViewPagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_img_list_zoom is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYINTELLIGENCEQUESHOME: {
                    if ("layout/activity_intelligenceques_home_0".equals(tag)) {
                        return new DrawerMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_intelligenceques_home is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYQUESPARSE: {
                    if ("layout/activity_quesparse_0".equals(tag)) {
                        return new EditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_quesparse is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYRECORDDETAILS: {
                    if ("layout/activity_record_details_0".equals(tag)) {
                        return new RatingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_record_details is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYUPDATEPWDNEW: {
                    if ("layout/activity_update_pwdnew_0".equals(tag)) {
                        return new FormWithTitleBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_update_pwdnew is invalid. Received: " + tag);
                }
                // A dialog layout takes the same path as activity and fragment layouts. A matching
                // tag here builds an EditFormBindingImpl.
                case LAYOUT_DIALOGREDOHOMEWORK: {
                    if ("layout/dialog_redo_homework_0".equals(tag)) {
                        return new EditFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_redo_homework is invalid. Received: " + tag);
                }
                case LAYOUT_FILTERQUESTYPELAYOUT: {
                    if ("layout/filter_questype_layout_0".equals(tag)) {
                        return new TagGridBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for filter_questype_layout is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTFEEDBACKRESULT: {
                    if ("layout/fragment_feedbackresult_0".equals(tag)) {
                        return new ItemBadgeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_feedbackresult is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHANDSCORE: {
                    if ("layout/fragment_handscore_0".equals(tag)) {
                        return new ItemInputBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_handscore is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTQUESDIFFICULTY: {
                    if ("layout/fragment_quesdifficulty_0".equals(tag)) {
                        return new ListContentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_quesdifficulty is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTUNASIGNEDLIST: {
                    if ("layout/fragment_unasigned_list_0".equals(tag)) {
                        return new RefreshListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_unasigned_list is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTFAMOUSSEARCHBAR: {
                    if ("layout/layout_famous_searchbar_0".equals(tag)) {
                        return new EditBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_famous_searchbar is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTTITLEBAR: {
                    if ("layout/layout_title_bar_0".equals(tag)) {
                        return new SearchBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_title_bar is invalid. Received: " + tag);
                }
                // This is the highest index. An index in layoutIds without a case would leave the
                // switch and reach return null.
                case LAYOUT_LAYOUTTITLEBAR2: {
                    if ("layout/layout_title_bar2_0".equals(tag)) {
                        return new ButtonBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_title_bar2 is invalid. Received: " + tag);
                }
            }
        }
        // Returned for layouts this mapper does not know, so a caller combining several mappers
        // can try the next one.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so no tag is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; the other views are not examined.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There are no cases. A known layout with a tagged first view still ends at return
            // null, and an untagged first view still throws.
            switch (localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The base adapters mapper is listed so that lookups this mapper cannot resolve can be
        // tried there.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
