/*
 * Finds an editing screen's views in an inflated tree and keeps one click listener applied to its
 * next and submit buttons. Construction maps the tree into an 18-slot array, casts the slots into
 * the base-class fields and invalidates everything so a first binding pass runs. invalidateAll and
 * setClickListener each set a bit in pendingFlags while synchronized on this object, then request
 * a rebind. executeBindings takes and clears the bits together, reapplies the listener when either
 * bit is set, then runs the included title bar's pending bindings.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public class EditBinding extends EditBaseBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout headerLayout;

    // dirty flags; all bits set so the first pass binds everything
    private long pendingFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(18);
        // Slot 3 holds the title bar included in the view at slot 0.
        sIncludes.setIncludes(
            0, new String[] {"layout_title_bar2"},
            new int[] {3},
            new int[] {com.callalio.hzhomework.teachers.R.layout.layout_title_bar2});
        // These views are found by resource id; each is assigned its own slot, 4 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.bottomLayout, 4);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.ques_layout, 5);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.divider_line, 6);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.ques_pageNum_TV, 7);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.homeworkname_EDT, 8);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.linerSplit, 9);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.sView, 10);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.txtParentType, 11);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.btn_correct_error, 12);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.ques_parent_body_LL, 13);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.btnSplit, 14);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.paper_detail_viewpager, 15);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.rl_loading, 16);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.progressBar1, 17);
    }

    public EditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the given root once and fills an 18-element array that the private
        // constructor reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private EditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position in the base constructor's order, so a wrong index throws
        // ClassCastException or wires the wrong view.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[4]
            , (Button) bindings[12]
            , (ImageView) bindings[14]
            , (Button) bindings[2]
            , (TextView) bindings[6]
            , (EditText) bindings[8]
            , (LinearLayout) bindings[9]
            , (ButtonBarBinding) bindings[3]
            , (ViewPager) bindings[15]
            , (ProgressBar) bindings[17]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[13]
            , (Button) bindings[1]
            , (RelativeLayout) bindings[16]
            , (ScrollView) bindings[10]
            , (TextView) bindings[11]
            );
        // Clears the tags that located these views during mapping.
        this.nextButton.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.submitButton.setTag(null);
        // Records this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is the full-refresh bit, one of the two that the 0x6 mask covers.
            pendingFlags = 4L;
        }
        titleBar2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (titleBar2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 2 marks the listener as changed; OR-ing keeps any bits already pending.
            pendingFlags |= 2;
        }
        // Notifies observers of this binding with property id 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under one lock, so a bit set by a setter running at the
        // same time is seen on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // 0x6 is 4 | 2. On the first pass the flags are 4, so both buttons get the listener, which
        // is null until set. A later setClickListener on its own gives 2 & 0x6 = 2 and applies the
        // listener again.
        if ((dirtyFlags & 0x6L) != 0) {
            this.nextButton.setOnClickListener(clickListener);
            this.submitButton.setOnClickListener(clickListener);
        }
        // The title bar's pending work runs after this binding's own views are updated.
        ViewDataBinding.executeBindingsOn(titleBar2);
    }
}
