/*
 * Finds the drawer screen's views in an inflated tree and keeps one click listener applied to the
 * five tab buttons and the content area. Construction maps the tree into a 14-slot array, passes
 * the slots to the base class and invalidates everything so a first binding pass runs. Later
 * changes set bits in pendingFlags while synchronized on this object and request a rebind.
 * executeBindings takes and clears those bits in one step, reapplies the listener when a relevant
 * bit is set, then runs the two included bindings.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

public class DrawerMainBinding extends DrawerMainBaseBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;

    // dirty flags; all bits set so the first pass binds everything
    private long pendingFlags = -1L;

    static {
        // Slot 9 holds the filter layout included in the view at slot 0, and slot 8 holds the
        // title bar included in the view at slot 1.
        sIncludes = new IncludedLayouts(14);
        sIncludes.setIncludes(
            0, new String[] {"filter_questype_layout"},
            new int[] {9},
            new int[] {com.callalio.hzhomework.teachers.R.layout.filter_questype_layout});
        sIncludes.setIncludes(
            1, new String[] {"layout_title_bar"},
            new int[] {8},
            new int[] {com.callalio.hzhomework.teachers.R.layout.layout_title_bar});
        // These views are found by resource id and each is assigned its own slot, 10 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.rg_ques_difficult, 10);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.sure_TV, 11);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.num_TV, 12);
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.vPager, 13);
    }

    public DrawerMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DrawerMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position, so a wrong index here throws ClassCastException or wires the
        // wrong view.
        super(bindingComponent, root, 2
            , (RadioButton) bindings[4]
            , (RelativeLayout) bindings[7]
            , (RadioButton) bindings[6]
            , (DrawerLayout) bindings[0]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[3]
            , (SearchBarBinding) bindings[8]
            , (TextView) bindings[12]
            , (RadioGroup) bindings[10]
            , (TagGridBinding) bindings[9]
            , (TextView) bindings[11]
            , (ViewPager) bindings[13]
            );
        // Clears the tags that let mapBindings locate these views.
        this.homeTab.setTag(null);
        this.contentLayout.setTag(null);
        this.examTab.setTag(null);
        this.drawer.setTag(null);
        this.reportTab.setTag(null);
        this.settingsTab.setTag(null);
        this.mineTab.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 is the full-refresh bit that the 0xc mask in executeBindings tests.
            pendingFlags = 8L;
        }
        titleBar.invalidateAll();
        filterBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (filterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 4 marks the listener as changed; OR-ing keeps any bits already pending, such as
            // 8.
            pendingFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means that a setter running during this
        // pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // 0xc is 8 | 4. After construction the flags are 8, so the listener, still null, is
        // applied. A later setClickListener on its own gives 4 & 0xc = 4, so the new listener is
        // applied again.
        if ((dirtyFlags & 0xcL) != 0) {
            this.homeTab.setOnClickListener(clickListener);
            this.contentLayout.setOnClickListener(clickListener);
            this.examTab.setOnClickListener(clickListener);
            this.reportTab.setOnClickListener(clickListener);
            this.settingsTab.setOnClickListener(clickListener);
            this.mineTab.setOnClickListener(clickListener);
        }
        // The included bindings update after this binding's own views.
        ViewDataBinding.executeBindingsOn(titleBar);
        ViewDataBinding.executeBindingsOn(filterBinding);
    }
}
