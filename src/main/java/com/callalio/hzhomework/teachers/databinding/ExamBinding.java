/*
 * Finds the screen's views in an inflated tree and keeps one click listener applied to the next
 * button, the submit button and the time text. Construction maps the tree into an 18-slot array,
 * casts the slots into the base-class fields and invalidates everything so a first binding pass
 * runs. invalidateAll and setClickListener set bits in pendingFlags while synchronized on this
 * object, then request a rebind. executeBindings takes and clears the bits together, reapplies the
 * listener when either bit is set, then runs the included title bar's pending bindings.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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

public class ExamBinding extends ExamBaseBinding  {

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
        // Slot 4 holds the title bar included in the view at slot 0; slot 3 is taken by the tagged
        // time text.
        sIncludes.setIncludes(
            0, new String[] {"layout_title_bar2"},
            new int[] {4},
            new int[] {com.callalio.hzhomework.teachers.R.layout.layout_title_bar2});
        // These views are found by resource id and each is assigned its own slot, 5 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.bottomLayout, 5);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.ques_layout, 6);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.divider_line, 7);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.ques_pageNum_TV, 8);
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

    public ExamBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ExamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position in the base constructor's order, so a wrong index throws
        // ClassCastException or wires the wrong view.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[5]
            , (Button) bindings[12]
            , (ImageView) bindings[14]
            , (Button) bindings[2]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[9]
            , (ButtonBarBinding) bindings[4]
            , (ViewPager) bindings[15]
            , (ProgressBar) bindings[17]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[13]
            , (Button) bindings[1]
            , (RelativeLayout) bindings[16]
            , (ScrollView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            );
        // Clears the mapping tags on the four tagged views: next, header, submit and time.
        this.nextButton.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.submitButton.setTag(null);
        this.timeText.setTag(null);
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
            // The included title bar is asked only when this binding's own flags show nothing
            // pending.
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
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock keeps a bit set during this pass for
            // the next pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // Reading the field once gives all three views the same listener even if it is replaced
        // midway.
        View.OnClickListener clickListener = this.clickListener;

        // 0x6 is 4 | 2. The first pass sees 4, so the three views get the listener, which is null
        // until set. A later setClickListener on its own gives 2 & 0x6 = 2 and applies the
        // listener again.
        if ((dirtyFlags & 0x6L) != 0) {
            this.nextButton.setOnClickListener(clickListener);
            this.submitButton.setOnClickListener(clickListener);
            this.timeText.setOnClickListener(clickListener);
        }
        ViewDataBinding.executeBindingsOn(titleBar2);
    }
}
