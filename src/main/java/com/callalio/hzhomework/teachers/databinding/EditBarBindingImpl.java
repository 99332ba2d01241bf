/*
 * Binds the edit-bar layout. mapBindings fills four slots, and the constructor passes three views
 * to EditBarBinding and queues a full bind. A synchronized dirty-flag long records whether the
 * listener changed (bit 0) or a full rebind is due (bit 1). When either bit is set,
 * executeBindings gives the same listener to the edit text and the container.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.viewhelper.MyEditText;

public class EditBarBindingImpl extends EditBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 3 is filled by an id lookup. Slots 1 and 2 hold the clickable container and the
        // edit text, and slot 0 holds the root.
        sViewsWithIds.put(com.callalio.hzhomework.teachers.R.id.tvEditInput, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public EditBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EditBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MyEditText) bindings[2]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            );
        // Tags are cleared on the two clickable views and the root. The view found by id keeps its
        // tag.
        this.editText.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone means rebind everything.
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
            // OR-ing keeps any pending full rebind. With 0x2 already set, the flags become 0x3,
            // and one pass still handles both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a concurrent setClickListener
            // sets a new bit for the next pass rather than being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Either the listener bit or the full-rebind bit reapplies the listener. A null listener
        // leaves both views without a click handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.editText.setOnClickListener(clickListener);
            this.container.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
