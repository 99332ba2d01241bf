/*
 * Maps a three-slot view tree into the base class's title bar and pager and keeps the included
 * title bar's bindings current. This binding has no values of its own to apply. invalidateAll sets
 * pendingFlags, invalidates the title bar and requests a rebind, and executeBindings only clears
 * the flags before running the title bar's pending work.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.viewhelper.HackyViewPager;

public class ViewPagerBinding extends ViewPagerBaseBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout2;

    // dirty flags; all bits set so the first pass binds everything
    private long pendingFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(3);
        // Slot 1 is the title bar included in the root layout at slot 0; slot 2, the pager, is
        // found by id.
        sIncludes.setIncludes(
            0, new String[] {"layout_title_bar2"},
            new int[] {1},
            new int[] {com.callalio.hzhomework.teachers.R.layout.layout_title_bar2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.pager, 2);
    }

    public ViewPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The title bar and pager are cast from slots 1 and 2, so these indexes must match the
        // include and id tables above.
        super(bindingComponent, root, 1
            , (ButtonBarBinding) bindings[1]
            , (HackyViewPager) bindings[2]
            );
        this.rootLayout2 = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root layout.
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings report true until the next pass clears
            // it.
            pendingFlags = 4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while this binding has a bit pending or the title bar still has work to
        // bind.
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags here is what lets hasPendingBindings report false after a pass,
            // once the title bar has also bound.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(titleBar);
    }
}
