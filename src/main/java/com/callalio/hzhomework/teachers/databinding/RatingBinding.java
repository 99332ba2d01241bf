/*
 * Finds the rating screen's views in an inflated tree using a 23-slot array and applies the click
 * listener to the score unit text view. Construction maps the tree, casts the slots into the
 * base-class fields, clears two mapping tags and invalidates everything. invalidateAll sets bit 4
 * in pendingFlags while synchronized on this object, invalidates the included title bar and
 * requests a rebind. executeBindings takes and clears the flags in one step, applies the listener
 * when the 0x6 mask matches, then runs the title bar's pending bindings.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.viewhelper.MyGridView;
import com.callalio.hzhomework.teachers.viewhelper.RatingBarView;

public class RatingBinding extends RatingBaseBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout2;

    // dirty flags; all bits set so the first pass binds everything
    private long pendingFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(23);
        // Slot 2 holds the title bar included in the view at slot 0; slot 1 is the tagged score
        // unit text.
        sIncludes.setIncludes(
            0, new String[] {"layout_title_bar"},
            new int[] {2},
            new int[] {com.callalio.hzhomework.teachers.R.layout.layout_title_bar});
        // These views are found by resource id and each is assigned its own slot, 3 to 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.student_name_score_LL, 3);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.student_record_RL, 4);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.student_name_TV, 5);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.score_TV, 6);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.correct_student_name_TV, 7);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.loading_LL, 8);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.record_details_SV, 9);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.record_details_GV, 10);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.paper_tidy_LL, 11);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.paper_tidy_RBAR, 12);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.answer_step_LL, 13);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.answer_steps_RBAR, 14);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.write_standard_LL, 15);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.write_standard_RBAR, 16);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.overall_evaluate_LL, 17);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.overall_evaluate_RBAR, 18);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.bottom_line_VIEW, 19);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.teacher_comment_LL, 20);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.teacher_comment_TV, 21);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.evaluate_BTN, 22);
    }

    public RatingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the given root once and fills a 23-element array that the private
        // constructor reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private RatingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position in the base constructor's order, so a wrong index throws
        // ClassCastException or wires the wrong view.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[13]
            , (RatingBarView) bindings[14]
            , (View) bindings[19]
            , (TextView) bindings[7]
            , (Button) bindings[22]
            , (LinearLayout) bindings[8]
            , (SearchBarBinding) bindings[2]
            , (LinearLayout) bindings[17]
            , (RatingBarView) bindings[18]
            , (LinearLayout) bindings[11]
            , (RatingBarView) bindings[12]
            , (MyGridView) bindings[10]
            , (ScrollView) bindings[9]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[15]
            , (RatingBarView) bindings[16]
            )
        ;
        // The slot 0 layout is kept privately; it is not exposed by the base class.
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.scoreUnitText.setTag(null);
        // Records this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 on its own satisfies the 0x6 mask, so the first pass after construction
            // applies the listener.
            pendingFlags = 4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // The title bar is asked only when this binding's own flags are zero.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock means a bit set during this pass is
            // kept for the next pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // With flags of 4, 4 & 0x6 = 4, so the score unit text gets the current clickListener,
        // null if none has been stored; with no bits set, the listener is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.scoreUnitText.setOnClickListener(clickListener);
        }
        // The title bar's pending work runs after this binding's own view is updated.
        ViewDataBinding.executeBindingsOn(titleBar);
    }
}
