/*
 * Binds the button-bar layout. The constructor maps the inflated tree into a slot array, passes
 * the views to ButtonBarBinding and queues a first full bind. A long of dirty flags, guarded by
 * synchronized(this), tracks what to reapply: setClickListener sets bit 0 and invalidateAll resets
 * the flags to bit 1. executeBindings takes and clears the flags, then gives the listener to five
 * views if either bit was set.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.R;

public class ButtonBarBindingImpl extends ButtonBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id get fixed slots in the array mapBindings fills: the image, title and
        // subtitle go to slots 6 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.titleView, 7);
        sViewsWithIds.put(R.id.subtitleView, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ButtonBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 9 slots. Slot 0 is the root, slots 1 to 5 are the five clickable views and
        // slots 6 to 8 are the id lookups above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ButtonBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[1]
            , (Button) bindings[4]
            , (ImageButton) bindings[2]
            , (Button) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (Button) bindings[3]
            );
        // Once the mapped views are stored in fields, their tags are cleared.
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstButton.setTag(null);
        this.imageButton.setTag(null);
        this.secondButton.setTag(null);
        // The third button's tag is set to the string "hide" instead of null, so any code that
        // reads this tag sees that value.
        this.thirdButton.setTag("hide");
        setRootTag(root);
        // Queues the first pass, so the listener is applied at least once even before
        // setClickListener is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) stands for a full rebind. Assigning it, rather than OR-ing it in,
                // drops other pending bits, because a full pass covers them.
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
            // Example: from 0 the flags become 0x1. executeBindings then sees 0x1 & 0x3 != 0 and
            // gives the new listener to all five views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A listener set while binding is
            // under way then sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0x3 covers both the listener bit and the full-rebind bit. The constructor's
        // invalidateAll sets bit 1, so the first pass runs this block even while the listener is
        // still null; a null listener leaves the views with no click handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setOnClickListener(clickListener);
            this.firstButton.setOnClickListener(clickListener);
            this.imageButton.setOnClickListener(clickListener);
            this.secondButton.setOnClickListener(clickListener);
            this.thirdButton.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
