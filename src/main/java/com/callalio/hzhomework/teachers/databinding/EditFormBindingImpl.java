/*
 * Maps the dialog layout into six slots. The root is slot 0, the three tagged buttons are slots 1
 * to 3, and the subtitle and code field, found by id, are slots 4 and 5. Setting the listener sets
 * dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings runs when either
 * bit is set and gives the same listener to all three buttons, so the handler must tell them apart
 * by view.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.hzhomework.teachers.R;

/**
 * Binding for the verify-code dialog: the cancel, sure and confirm buttons (tagged slots 1 to 3)
 * get the listener.
 */
public class EditFormBindingImpl extends EditFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two views without binding tags are looked up by id; the tagged views get their
        // slots from their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subtitleView, 4);
        sViewsWithIds.put(R.id.et_sms_code, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button cancelButton;
    @NonNull
    private final Button sureButton;

    public EditFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds six entries, indexes 0 to 5, matching the slot numbers cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EditFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding watches no observable fields; only the
        // listener can make it dirty.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (TextView) bindings[4]
            , (EditText) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each tagged view has its binding tag cleared once it has been found.
        this.rootLayout.setTag(null);
        this.cancelButton = (Button) bindings[1];
        this.cancelButton.setTag(null);
        this.sureButton = (Button) bindings[2];
        this.sureButton.setTag(null);
        this.confirmButton.setTag(null);
        // Ties this binding to the root view, so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with bit 0x2, so the first pass still sets
                // the listeners, to null if none has been given yet.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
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
            // OR keeps a pending 0x2 from invalidateAll in place.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable property numbered 1.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a listener set while bindings run
            // marks the binding dirty again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // The 0x3 mask covers both the listener bit and the full-invalidation bit.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancelButton.setOnClickListener(clickListener);
            this.sureButton.setOnClickListener(clickListener);
            this.confirmButton.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
