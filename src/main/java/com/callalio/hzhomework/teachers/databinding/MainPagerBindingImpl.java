/*
 * Binds the pager layout. Five slots are mapped, the included title bar is passed to
 * MainPagerBinding as a SearchBarBinding, and a full bind is queued. The dirty-flag long keeps bit
 * 0 for the include, bit 1 for the listener and bit 2 for a full rebind. invalidateAll and
 * hasPendingBindings also cover the include. executeBindings gives the listener to the button when
 * bit 1 or bit 2 is set, then runs the title bar's bindings.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.hzhomework.teachers.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainPagerBindingImpl extends MainPagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root's one include fills slot 2 with its binding. The indicator and pager are found
        // by id in slots 3 and 4, and slot 1 is the button.
        sIncludes.setIncludes(0, new String[] {"layout_title_bar"}, new int[] {2}, new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public MainPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MainPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves dirty bit 0 for the included title bar.
        super(bindingComponent, root, 1
            , (MagicIndicator) bindings[3]
            , (SearchBarBinding) bindings[2]
            , (Button) bindings[1]
            , (ViewPager) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Passes the full rebind on to the title bar, so the bar reapplies its own listener too.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as this binding's pending work.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Example: after invalidateAll the flags are 0x4, and setting the listener makes them
            // 0x6. executeBindings tests 0x6 & 0x6 and reassigns the button's listener once.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // The mask leaves out bit 0, so a change flagged only for the include does not touch the
        // button.
        if ((dirtyFlags & 0x6L) != 0) {
            this.button.setOnClickListener(clickListener);
        }
        // The title bar's bindings run after this layout's own.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
