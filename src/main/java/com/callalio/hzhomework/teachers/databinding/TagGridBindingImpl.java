/*
 * Builds the filter binding. The public constructor maps three slots: the root at 0, the button at
 * 1 by its tag, and the tag layout at 2 by its id. setClickListener stores the listener and sets
 * bit 0x1, and invalidateAll sets bit 0x2. Either bit makes executeBindings apply the stored
 * listener to the button. The flags are read and cleared under the object's lock, so calls from
 * other threads are not lost.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.viewhelper.flowlayout.TagFlowLayout;

/**
 * Binding for the question-type filter; its button (tagged slot 1) gets the listener.
 */
public class TagGridBindingImpl extends TagGridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the tag layout is found by id; the button has no entry here and is found through
        // its tag.
        sViewsWithIds.put(R.id.tagLayout, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button resetButton;

    public TagGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TagGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TagFlowLayout) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resetButton = (Button) bindings[1];
        // The button was found through its view tag, which is cleared once the view is held.
        this.resetButton.setTag(null);
        setRootTag(root);
        // The full-invalidation bit set here makes the first pass apply the listener, null if none
        // was set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // OR-ing keeps an earlier 0x2 from invalidateAll pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed under the lock, so a listener set during the pass
            // raises its bit again and triggers another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Example: flags 0x1 after setClickListener, or 0x2 after invalidateAll, both give a
        // non-zero result with 0x3, so the button gets the current listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.resetButton.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
