/*
 * Binds the search-bar layout. Its root view is itself searchLayout, so there is no separate root
 * field. The constructor maps nine slots, clears tags, registers the binding on the root and
 * queues a full bind. A synchronized long holds bit 0 for the listener and bit 1 for a full
 * rebind. executeBindings takes and clears these flags and, if either bit was set, gives the
 * listener to the container, the left and right areas, the action button and the clear area.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.R;

public class SearchBarBindingImpl extends SearchBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 8 are filled by id lookups. Slots 1 to 5 are the clickable views, and slot 0
        // is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconView, 6);
        sViewsWithIds.put(R.id.titleView, 7);
        sViewsWithIds.put(R.id.clearLayout, 8);
    }

    public SearchBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SearchBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes searchLayout. The order of the casts must match the slot
        // numbers that mapBindings used.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[3]
            , (Button) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[4]
            );
        // Tags are cleared on the clickable views and on searchLayout, the root.
        this.container.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.actionButton.setTag(null);
        this.searchLayout.setTag(null);
        this.clearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is the full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Example: a listener set after the first pass leaves the flags at 0x1. Since 0x1 &
            // 0x3 is nonzero, all five views get the new listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a listener set during a pass leaves a bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Either bit reapplies the listener. The icon, title and hint views are never given one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setOnClickListener(clickListener);
            this.leftLayout.setOnClickListener(clickListener);
            this.rightLayout.setOnClickListener(clickListener);
            this.actionButton.setOnClickListener(clickListener);
            this.clearLayout.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
